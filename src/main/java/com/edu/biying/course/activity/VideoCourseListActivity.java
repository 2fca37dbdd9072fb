/*
 * Hosts the video tutorial list. navigate starts it, onCreate marks the window secure, initView
 * configures a green toolbar with a back image and title, and getContentFragment supplies a new
 * VideoCourseListFragment as the page content. The share image on the right of the toolbar is
 * configured but kept invisible.
 */
package com.edu.biying.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.VideoCourseListFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 视频课程列表
 */
public class VideoCourseListActivity extends BaseButterKnifeActivity {

    private VideoCourseListFragment mVideoCourseListFragment;


    public static void navigate(Context context) {
        Intent intent = new Intent(context, VideoCourseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate so the window carries it from the start; it
        // blocks screenshots and shows the content blank in the recent-apps list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mToolbar.showLeftImage();
        mToolbar.setMainTitle("视频教程");

        setupToolbarToGreen();

        // INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the title keeps the
        // same place it would have with the icon shown.
        mToolbar.getRightImage().setVisibility(View.INVISIBLE);
        mToolbar.getRightImage().setImageResource(R.drawable.ic_share_white);
        mToolbar.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected Fragment getContentFragment() {
        // A new fragment is made on each call and also kept in the field, so the activity holds
        // the instance it is showing.
        mVideoCourseListFragment = new VideoCourseListFragment();
        return mVideoCourseListFragment;
    }

    private void share(){

    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    @Override
    protected boolean needToolbar() {
        return true;
    }

}
