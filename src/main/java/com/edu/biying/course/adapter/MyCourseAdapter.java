/*
 * Lists the user's courses with image, name, description, an end-of-validity time formatted by
 * HmUtil, and learner count. Tapping a row opens the course detail and passes true as the last
 * navigate argument for every course.
 */
package com.edu.biying.course.adapter;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.home.bean.Course;

public class MyCourseAdapter extends BaseVLayoutAdapter<Course> {
    @Override
    protected void bind(DefaultViewHolder vHolder, Course item, int position) {
        super.bind(vHolder, item, position);
        vHolder.loadImage(R.id.imageView, item.image());
        vHolder.setText(R.id.tv_course_name, item.name())
                .setText(R.id.tv_course_desc, item.desc())
                .setText(R.id.tv_valid_time, HmUtil.formatTime(null, item.useEndTime))
                .setText(R.id.tv_buy_count, "" + item.learn_count());
        vHolder.setOnClickListener(v -> CourseDetailActivity.navigate(vHolder.getContext(),item.name(),item.id(),true));
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id also serves as the single view type.
        return R.layout.adapter_my_course;
    }
}
