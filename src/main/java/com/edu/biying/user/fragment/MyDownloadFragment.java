/*
 * Shows video downloads stored on the device as a single page with no toolbar; this data does not
 * come from the server. Each record from VideoDownloadManager is wrapped in a BYDownloadInfo. The
 * records are then packed into the same wrapper shape the base fragment expects from a network
 * call and emitted after a short delay.
 */
package com.edu.biying.user.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.edu.biying.db.BYDownloadInfo;
import com.edu.biying.db.DownLoadInfoWrap;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.user.adapter.MyDownloadAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyDownloadFragment extends BaseNormalVlayoutFragment<BYDownloadInfo, DownLoadInfoWrap, MyDownloadAdapter> {
    private MyDownloadAdapter mMyDownloadAdapter;

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // A new adapter is built on every call. It copies needShowTitle, so a subclass can hide
        // the title by overriding that method.
        mMyDownloadAdapter = new MyDownloadAdapter();
        mMyDownloadAdapter.needShowTitle = needShowTitle();
        return mMyDownloadAdapter;
    }

    @Override
    protected Observable<DownLoadInfoWrap> getMainContentObservable(int mCurrentPager) {
        // Observable.just reads the download list when this method runs, not when the stream is
        // subscribed. Each refresh has to call this method again to pick up new downloads.
        return Observable.just(VideoDownloadManager.getAllDownloadInfoListAndOne())
                .map(new Function<List<DownloadInfo>, DownLoadInfoWrap>() {
                    @Override
                    public DownLoadInfoWrap apply(List<DownloadInfo> downloadInfos) throws Exception {
                        DownLoadInfoWrap downLoadInfoWrap = new DownLoadInfoWrap();
                        BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
                        infoMap.setFlag("1");
                        // Marks the result as the only page, so the base fragment does not ask for
                        // more.
                        infoMap.setHasNextPage(false);
                        downLoadInfoWrap.setInfoMap(infoMap);
                        List<BYDownloadInfo> byDownloadInfoList = new ArrayList<>();
                        for (DownloadInfo downloadInfo : downloadInfos) {
                            BYDownloadInfo byDownloadInfo = new BYDownloadInfo(downloadInfo);
                            byDownloadInfoList.add(byDownloadInfo);
                        }
                        downLoadInfoWrap.setResultList((ArrayList) byDownloadInfoList);
                        return downLoadInfoWrap;
                    }
                })
                .delay(300, TimeUnit.MILLISECONDS);
    }

    protected boolean needShowTitle() {
        return true;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }
}
