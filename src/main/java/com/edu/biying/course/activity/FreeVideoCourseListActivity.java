/*
 * Hosts a FreeVideoCourseListFragment under a toolbar and styles that toolbar with a back arrow,
 * white title text and a green status bar. navigate(Context) starts the activity with an explicit
 * intent that carries no extras.
 */
package com.edu.biying.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.FreeVideoCourseListFragment;

public class FreeVideoCourseListActivity extends BaseButterKnifeActivity {


    /**
     * Replaced with a new fragment on every getContentFragment() call, so it refers to the most
     * recent instance.
     */
    private FreeVideoCourseListFragment mVideoCourseListFragment;

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, FreeVideoCourseListActivity.class));
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        mToolbar.showLeftImage();
        mToolbar.setMainTitle("免费课程");
        mToolbar.getLeftImage().setImageResource(R.drawable.ic_left_write_arrow);
        mToolbar.getMainTitle().setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // INVISIBLE rather than GONE, so the right icon still keeps its space in the toolbar while
        // its image and click handler are set below.
        mToolbar.getRightImage().setVisibility(View.INVISIBLE);
        mToolbar.getRightImage().setImageResource(R.drawable.ic_share_white);
        mToolbar.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        // Gives the status bar green so that it sits behind the white arrow and title.
        setupStatusBar(R.color.color_green);
    }

    @Override
    protected Fragment getContentFragment() {
        mVideoCourseListFragment = new FreeVideoCourseListFragment();
        return mVideoCourseListFragment;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }


    private void share() {
    }
}
