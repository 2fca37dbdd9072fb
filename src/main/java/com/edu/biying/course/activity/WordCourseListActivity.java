/*
 * Hosts the picture-and-text course list, showing a green toolbar with a back image and title
 * above a WordCourseListFragment.
 */
package com.edu.biying.course.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.WordCourseListFragment;

/**
 * 图文课程列表
 */
public class WordCourseListActivity extends BaseButterKnifeActivity {

    @Override
    protected Fragment getContentFragment() {

        // Returns a new instance on each call; nothing is cached.
        return new WordCourseListFragment();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mToolbar.showLeftImage();
        mToolbar.setMainTitle("课程列表");

        setupToolbarToGreen();
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
