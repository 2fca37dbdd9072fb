/*
 * Lists word courses with image, name, chapter description and word count. A bought or free course
 * shows a go-learn label and opens WordListActivity for its course id. Other courses show a lock
 * instead.
 */
package com.edu.biying.course.adapter;

import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.home.bean.Course;
import com.edu.biying.word.activity.WordListActivity;

public class WordCourseAdapter extends BaseVLayoutAdapter<Course> {
    @Override
    protected void bind(DefaultViewHolder vHolder, Course item, int position) {
        super.bind(vHolder, item, position);
        vHolder.loadImage(R.id.imageView, item.image());

        vHolder.setText(R.id.tv_course_name, item.name())
                .setText(R.id.tv_chapter_desc, item.getChapterDesc())
                .setText(R.id.tv_word_count, item.getWordCount());

        if (item.isBuied() || item.isFree()) { //已购买或免费
            vHolder.setVisiable(R.id.img_lock, View.GONE).setVisiable(R.id.tv_go_learn, View.VISIBLE);
            vHolder.setOnClickListener(v -> WordListActivity.navigate(vHolder.getContext(),item.courseId));
        } else {
            vHolder.setVisiable(R.id.img_lock, View.VISIBLE).setVisiable(R.id.tv_go_learn, View.GONE);
            // A locked row gets an empty click handler in place of the navigation.
            vHolder.setOnClickListener(v->{
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_world_course;
    }
}
