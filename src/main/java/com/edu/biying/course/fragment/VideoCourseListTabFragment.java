/*
 * Reuses the video course list as a tab page. It turns the toolbar on and styles it with a white
 * title on the standard color. It also registers for events so that a PaySuccessEvent forces a
 * pull-to-refresh.
 */
package com.edu.biying.course.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.edu.biying.R;
import com.edu.biying.wxapi.PaySuccessEvent;

public class VideoCourseListTabFragment extends VideoCourseListFragment {

    @Override
    public void initView(View view) {
        // The base setup runs before the toolbar is styled.
        super.initView(view);
        mToolBar.hideLeftImage();
        mToolBar.setMainTitle("视频课程");
        mToolBar.setSimpleBackgroundResource(R.color.colorStandard);
        mToolBar.getMainTitle().setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    @Override
    public void onEvent(Object event) {
        // Any other event type is ignored.
        if (event != null && event instanceof PaySuccessEvent) {
            forcePullToRefresh();
        }
    }

    @Override
    protected boolean needToolbar() {
        // Must stay true, because initView styles mToolBar.
        return true;
    }
}
