/*
 * Grid adapter for free video courses. Each card shows the name, description, image and learner
 * count, labels the price " 免费" in blue, hides the regular price, and marks courses already
 * bought. Tapping a card opens the course detail screen with the course's id and free flag.
 */
package com.edu.biying.course.adapter;

import android.view.View;

import com.albemex.base.adapter.BaseGridAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.home.bean.Course;

public class FreeVideoCourseListAdapter extends BaseGridAdapter<Course> {
    @Override
    protected void bind(DefaultViewHolder vHolder, Course item, int position) {
        super.bind(vHolder, item, position);
        vHolder.setText(R.id.tv_name, item.name()).setText(R.id.tv_desc, item.desc()).loadImage(R.id.imageView, item.image())
                .setText(R.id.tv_learn_count, "" + item.learn_count());
        vHolder.setText(R.id.tv_special_price, " 免费");
        vHolder.setTextColor(R.id.tv_special_price, R.color.color_blue);
        vHolder.setVisiable(R.id.tv_price, View.GONE);

        vHolder.setOnClickListener(v -> CourseDetailActivity.navigate(mContext, item.name(), item.id(), item.isFree()));
        if (item.isBuied()) {
            vHolder.setVisiable(R.id.tv_had_buied,View.VISIBLE);
        } else {
            vHolder.setVisiable(R.id.tv_had_buied,View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so every card uses adapter_video_course_list,
        // the same layout the paid video list uses.
        return R.layout.adapter_video_course_list;
    }
}
