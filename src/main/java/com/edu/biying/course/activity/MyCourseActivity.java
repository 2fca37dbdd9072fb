/*
 * Shows MyCourseTabFragment as the screen's content under a toolbar with a back arrow and a title,
 * styled green through setupToolbarToGreen().
 */
package com.edu.biying.course.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.MyCourseTabFragment;

public class MyCourseActivity extends BaseButterKnifeActivity {



	@Override
	protected Fragment getContentFragment() {
		// A new fragment is built on each call.
		return new MyCourseTabFragment();
	}

	@Override
	protected boolean needToolbar() {
		return true;
	}

	@Override
	public void initView(View root) {
		super.initView(root);
		mToolbar.showLeftImage();
		mToolbar.setMainTitle("我的课程");
		setupToolbarToGreen();
	}
}
