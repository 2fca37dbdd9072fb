/*
 * Shows a PraticeCourseListFragment as content beneath a toolbar that carries a back arrow, a
 * title and the green styling of setupToolbarToGreen().
 */
package com.edu.biying.course.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.PraticeCourseListFragment;

public class PracticeCourseListActivity extends BaseButterKnifeActivity {


	@Override
	protected Fragment getContentFragment() {
		// Each call returns a fresh fragment; no instance is kept.
		return new PraticeCourseListFragment();
	}

	@Override
	protected boolean needToolbar() {
		return true;
	}

	@Override
	public void initView(View root) {
		super.initView(root);
		mToolbar.showLeftImage();
		mToolbar.setMainTitle("课程列表");
		setupToolbarToGreen();
	}
}
