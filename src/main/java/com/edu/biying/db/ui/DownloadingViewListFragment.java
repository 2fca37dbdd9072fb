/*
 * Feeds the downloads still in progress into the list logic inherited from MyDownloadFragment.
 * Each load takes VideoDownloadManager's downloading list and wraps each entry as a
 * BYDownloadInfo. The result is marked as a single page with no next page and emitted after 300
 * ms. The page argument is ignored, so every load returns the full list.
 */
package com.edu.biying.db.ui;

import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.db.BYDownloadInfo;
import com.edu.biying.db.DownLoadInfoWrap;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.user.fragment.MyDownloadFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadingViewListFragment extends MyDownloadFragment {


    @Override
    protected Observable<DownLoadInfoWrap> getMainContentObservable(int page) {
        // Observable.just takes the list when this method is called, not on subscription, so fresh
        // data needs a new call. delay emits on RxJava's computation scheduler by default.
        return Observable.just(VideoDownloadManager.getAllDownloadingList())
                .map(new Function<List<DownloadInfo>, DownLoadInfoWrap>() {
                    @Override
                    public DownLoadInfoWrap apply(List<DownloadInfo> downloadInfos) throws Exception {
                        DownLoadInfoWrap downLoadInfoWrap = new DownLoadInfoWrap();
                        BaseListInfoMap baseListInfoMap = BaseListInfoMap.genericInfoMap();
                        baseListInfoMap.setFlag("1");
                        // Declares the result complete, so no second page is requested.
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
    protected boolean needShowTitle() {
        return false;
    }
}
