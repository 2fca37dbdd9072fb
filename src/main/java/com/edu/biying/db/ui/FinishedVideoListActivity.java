/*
 * Lists completed downloads and lets the user delete them. The toolbar's right text toggles
 * isEditMode. Entering edit mode shows the adapter's checkboxes and the ll_top_root bar. Leaving
 * it hides both, then deletes any checked items through VideoDownloadManager, refreshes the list
 * and posts a DownloadUpdateEvent for the downloading screen. mOnCheckChangeListener goes to the
 * fragment in getContentFragment and on to its adapter, so each checkbox tap updates the count
 * shown on tv_delete.
 */
package com.edu.biying.db.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.db.event.DownloadUpdateEvent;

import java.util.List;

public class FinishedVideoListActivity extends BaseButterKnifeActivity {

    @BindView(R.id.ll_top_root)
    View ll_top_root;
    @BindView(R.id.tv_select_all)
    View tv_select_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    private boolean isEditMode = false;

    /**
     * Static and shared by all instances, like the flag on the downloading screen.
     */
    public static boolean needEvent = false;
    /**
     * Set in getContentFragment; the click handlers reach the adapter through its
     * finishedVideoListAdapter field.
     */
    FinishedVideoListFragment mMyDownloadFragment;

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("已下载");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        mToolbar.getRightTextView().setVisibility(View.VISIBLE);
        mToolbar.getRightTextView().setText("管理");
        mToolbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode is the step that deletes the checked items.
                if (isEditMode) {
                    isEditMode = false;
                    if (mMyDownloadFragment != null) {
                        mMyDownloadFragment.finishedVideoListAdapter.setShowChecked(false);
                    }
                    mToolbar.getRightTextView().setText("管理");
                    ll_top_root.setVisibility(View.GONE);
                    // Read after setShowChecked(false). That call only hides the checkboxes and
                    // leaves checkedMap alone, so the checks are still there.
                    List<DownloadInfo> selectList = mMyDownloadFragment.finishedVideoListAdapter.getAllSelected();
                    // With nothing checked, leaving edit mode only hides the controls.
                    if (selectList.size() > 0) {
                        VideoDownloadManager.deleteCachedVideoList(selectList);
                        mMyDownloadFragment.forcePullToRefresh();
                        // Tells DownloadingVideoListActivity, through its onEvent, to reload its
                        // own list.
                        HmUtil.sendEvent(new DownloadUpdateEvent());
                    }
                } else {
                    isEditMode = true;
                    if (mMyDownloadFragment != null) {
                        mMyDownloadFragment.finishedVideoListAdapter.setShowChecked(true);
                    }
                    mToolbar.getRightTextView().setText("完成");
                    ll_top_root.setVisibility(View.VISIBLE);
                }
            }
        });
        setupToolbarTowhite();
        needEvent = true;
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every loaded item and updates the delete label.
                mMyDownloadFragment.finishedVideoListAdapter.selectAll();
                // selectAll does not call the listener itself, so the label is updated here.
                mOnCheckChangeListener.onChange();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needEvent = false;

    }


    /**
     * Example: three checked rows give the label 删除(3); with none checked it reads 删除.
     */
    private OnCheckChangeListener mOnCheckChangeListener = new OnCheckChangeListener() {
        @Override
        public void onChange() {
            List<DownloadInfo> selectList = mMyDownloadFragment.finishedVideoListAdapter.getAllSelected();
            if (selectList.isEmpty()) {
                tv_delete.setText("删除");
            } else {
                tv_delete.setText("删除(" + selectList.size() + ")");
            }
        }
    };

    @Override
    protected Fragment getContentFragment() {
        mMyDownloadFragment = new FinishedVideoListFragment();
        // Must be set before the fragment builds its adapter, because getMainContentAdapter copies
        // the reference at that point.
        mMyDownloadFragment.mOnCheckChangeListener = mOnCheckChangeListener;
        return mMyDownloadFragment;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_my_download_manager;
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }
}
