/*
 * Shows downloaded items in a MyDownloadFragment and reloads them when a DownloadUpdateEvent
 * arrives. The public static needEvent flag is true from initView until onDestroy. A download
 * update triggers a refresh after a 200 ms delay.
 */
package com.edu.biying.user.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.R;
import com.edu.biying.db.event.DownloadUpdateEvent;
import com.edu.biying.user.fragment.MyDownloadFragment;

public class MyDownloadActivity extends BaseActivity {
    MyDownloadFragment mMyDownloadFragment;

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("我的下载");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

        setupToolbarTowhite();
        needEvent = true;
    }
/**
 * The flag is static and shared by every instance, so whichever initView or onDestroy ran last
 * decides its value.
 */
public static  boolean needEvent=false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        needEvent=false;
    }

    @Override
    protected Fragment getContentFragment() {
        // Unlike the other screens, this builds a new fragment on every call and overwrites the
        // field, so onEvent refreshes whichever fragment was created last.
        mMyDownloadFragment = new MyDownloadFragment();
        return mMyDownloadFragment;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof DownloadUpdateEvent) {
            if (mMyDownloadFragment != null) {
                // A Handler made with no arguments uses the current thread's looper; the refresh
                // runs 200 ms later instead of inside the event callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMyDownloadFragment.forcePullToRefresh();
                    }
                },200);
            }
        }
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

}
