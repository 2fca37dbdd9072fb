/*
 * Lists practice courses with image, name, chapter description and practice chapter description. A
 * bought or free course shows a go-learn label, and a tap opens PracticeListActivity with the
 * course id under the "courseId" bundle key. Other courses show a lock, and this bind gives them
 * no tap action.
 */
package com.edu.biying.course.adapter;

import android.os.Bundle;
import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.navigator.Navigator;
import com.edu.biying.R;
import com.edu.biying.home.bean.Course;
import com.edu.biying.practice.activity.PracticeListActivity;

public class PracticeCourseAdapter extends BaseVLayoutAdapter<Course> {
    @Override
    protected void bind(DefaultViewHolder vHolder, Course item, int position) {
        super.bind(vHolder, item, position);
        vHolder.loadImage(R.id.imageView, item.image());

        vHolder.setText(R.id.tv_course_name, item.name())
                .setText(R.id.tv_chapter_desc, item.getChapterDesc())
                .setText(R.id.tv_word_count, item.getPracticeChapterDesc());

        // Being either bought or free is enough to unlock the row.
        if (item.isBuied() || item.isFree()) { //已购买或免费
            vHolder.setVisiable(R.id.img_lock, View.GONE).setVisiable(R.id.tv_go_learn, View.VISIBLE);
            vHolder.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", item.courseId);
                Navigator.DEFAULT.navigate(mContext, bundle, PracticeListActivity.class);
            });
        } else {
            vHolder.setVisiable(R.id.img_lock, View.VISIBLE).setVisiable(R.id.tv_go_learn, View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Shares adapter_world_course with the word course list; here tv_word_count shows the
        // practice chapter text instead of a word count.
        return R.layout.adapter_world_course;
    }
}
