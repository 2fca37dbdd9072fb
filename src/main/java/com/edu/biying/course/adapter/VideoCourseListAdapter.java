/*
 * Grid adapter for the video course catalogue. Each card shows the name, description, image,
 * learner count, either an activity price or a "免费体验" label, and the regular price with a line
 * through it. Tapping a card opens the course detail with the course's free flag, and bought
 * courses show a marker.
 */
package com.edu.biying.course.adapter;

import android.view.View;

import com.albemex.base.adapter.BaseGridAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.home.bean.Course;

public class VideoCourseListAdapter extends BaseGridAdapter<Course> {
    @Override
    protected void bind(DefaultViewHolder vHolder, Course item, int position) {
        super.bind(vHolder, item, position);
        vHolder.setText(R.id.tv_name, item.name()).setText(R.id.tv_desc, item.desc()).loadImage(R.id.imageView, item.image())
                .setText(R.id.tv_learn_count, "" + item.learn_count());
        if (item.isFree()) {
            vHolder.setText(R.id.tv_special_price, "免费体验");
        } else {
            // Paid courses show the activity price as the main price. The regular price below is
            // always set and struck through, free courses included.
            vHolder.setText(R.id.tv_special_price, HmUtil.formatPriceString(item.getActivityPrice(), true));
        }
        vHolder.setText(R.id.tv_price, HmUtil.formatPriceString(item.getPrice(), true));
        HmUtil.addMiddleLineToTextView(vHolder.findView(R.id.tv_price));

        vHolder.setOnClickListener(v -> CourseDetailActivity.navigate(mContext, item.name(), item.id(), item.isFree()));
        if (item.isBuied()) {
            vHolder.setVisiable(R.id.tv_had_buied,View.VISIBLE);
        } else {
            vHolder.setVisiable(R.id.tv_had_buied,View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_video_course_list;
    }
}
