/*
 * Shows the course's practice list in a PracticeListFragment under a green toolbar, and reloads
 * that list when an UpdateOrderListEvent arrives.
 */
package com.edu.biying.practice.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.practice.fragment.PracticeListFragment;

/**
 * 练习列表界面
 */
public class PracticeListActivity extends BaseButterKnifeActivity {
    private PracticeListFragment mPracticeFragment;
    private int courseId;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Becomes -1 when the launching intent has no courseId extra.
        courseId = intent.getIntExtra("courseId", -1);
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }


    @Override
    protected Fragment getContentFragment() {
        if (mPracticeFragment == null) {
            mPracticeFragment = new PracticeListFragment();
            mPracticeFragment.setCourseId(courseId);
        }
        return mPracticeFragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mToolbar.setMainTitle("强化练习");
        mToolbar.showLeftImage();
        setupToolbarToGreen();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // The refresh is skipped if the fragment has not been created yet.
        if (event != null && event instanceof UpdateOrderListEvent) {
            if (mPracticeFragment != null) {
                mPracticeFragment.forcePullToRefresh();
            }
        }

    }
}
