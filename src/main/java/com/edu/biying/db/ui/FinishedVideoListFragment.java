/*
 * Loads finished downloads into a FinishedVideoListAdapter for FinishedVideoListActivity.
 * getMainContentAdapter creates the adapter, keeps it in a public field that the activity reads,
 * and hands it mOnCheckChangeListener. getMainContentObservable wraps VideoDownloadManager's
 * finished list as a single page with no next page and emits it after 300 ms. The page number is
 * ignored.
 */
package com.edu.biying.db.ui;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.edu.biying.db.BYDownloadInfo;
import com.edu.biying.db.DownLoadInfoWrap;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FinishedVideoListFragment
        extends BaseNormalVlayoutFragment<BYDownloadInfo, DownLoadInfoWrap,
        FinishedVideoListAdapter> {

    /**
     * Copied into the adapter only when getMainContentAdapter runs; setting it later does not
     * reach the adapter.
     */
    public OnCheckChangeListener mOnCheckChangeListener;

    /**
     * Null until getMainContentAdapter runs, yet the activity's click handlers use it directly.
     */
    public FinishedVideoListAdapter finishedVideoListAdapter;

    @Override
    protected BaseVLayoutAdapter<BYDownloadInfo> getMainContentAdapter() {
        finishedVideoListAdapter = new FinishedVideoListAdapter();
        finishedVideoListAdapter.mOnCheckChangeListener = mOnCheckChangeListener;
        return finishedVideoListAdapter;
    }

    @Override
    protected Observable<DownLoadInfoWrap> getMainContentObservable(int page) {

        // The list is read when this method is called; the 300 ms delay emits on RxJava's
        // computation scheduler by default.
        return Observable.just(VideoDownloadManager.getAllFinishedInfoList())
                .map(new Function<List<DownloadInfo>, DownLoadInfoWrap>() {
                    @Override
                    public DownLoadInfoWrap apply(List<DownloadInfo> downloadInfos) throws Exception {
                        DownLoadInfoWrap downLoadInfoWrap = new DownLoadInfoWrap();
                        BaseListInfoMap baseListInfoMap = BaseListInfoMap.genericInfoMap();
                        baseListInfoMap.setFlag("1");
                        baseListInfoMap.setHasNextPage(false);
                        downLoadInfoWrap.setInfoMap(baseListInfoMap);
                        List<BYDownloadInfo> byDownloadInfos = new ArrayList<>();
                        for (DownloadInfo down : downloadInfos) {
                            byDownloadInfos.add(new BYDownloadInfo(down));
                        }
                        // The cast holds because byDownloadInfos was created as an ArrayList just
                        // above.
                        downLoadInfoWrap.setResultList((ArrayList<BYDownloadInfo>) byDownloadInfos);
                        return downLoadInfoWrap;
                    }

                }).delay(300, TimeUnit.MILLISECONDS);
    }

    @Override
    protected boolean needToolbar() {
        // Returns false; the hosting activity's needToolbar returns true and configures the
        // toolbar.
        return false;
    }
}
