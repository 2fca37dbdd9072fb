/*
 * Shows the list of downloads still in progress. The content is a DownloadingViewListFragment, and
 * the start-all and pause-all buttons call VideoDownloadManager. When a DownloadUpdateEvent
 * arrives, the fragment is refreshed. The static needEvent flag is true from initView until
 * onDestroy, so other code can tell whether this screen is open. A refresh is skipped while
 * mMyDownloadFragment is still null, that is, before getContentFragment has run.
 */
package com.edu.biying.db.ui;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.db.event.DownloadUpdateEvent;

public class DownloadingVideoListActivity extends BaseButterKnifeActivity {

    @BindView(R.id.ll_top_root)
    View ll_top_root;
    @BindView(R.id.ll_start_all)
    View ll_start_all;
    @BindView(R.id.ll_pause_all)
    View ll_pause_all;

    private boolean isEditMode = false;

    /**
     * Static, so every instance of this screen shares one flag; an instance's onDestroy clears it
     * for all of them.
     */
    public static boolean needEvent = false;
    /**
     * Assigned in getContentFragment; onEvent checks it for null before refreshing.
     */
    DownloadingViewListFragment mMyDownloadFragment;

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("正在下载");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setupToolbarTowhite();
        needEvent = true;
        ll_start_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDownloadManager.startAllVideo(mContext);
                HmUtil.showToast("已全部开始");
            }
        });

        ll_pause_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDownloadManager.pauseAllVideo();
                HmUtil.showToast("已全部暂停");

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needEvent = false;

    }

    @Override
    public void onEvent(Object o) {
        // Event types other than DownloadUpdateEvent are ignored.
        if (o != null && o instanceof DownloadUpdateEvent) {
            if (mMyDownloadFragment != null) {
                // new Handler() binds to the calling thread's Looper, so onEvent must run on a
                // thread that has one. The refresh happens 200 ms later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMyDownloadFragment.forcePullToRefresh();

                    }
                }, 200);

            }
        }
    }

    @Override
    protected Fragment getContentFragment() {
        // Each call replaces the stored reference, so onEvent refreshes only the newest fragment.
        mMyDownloadFragment = new DownloadingViewListFragment();
        return mMyDownloadFragment;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_my_downloading_manager;
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }
}
