/*
 * Drives the home tab: a pull-to-refresh list with banner and grid headers above course albums,
 * plus a scan button for logging in a TV. getMainContentObservable fetches the home data in one
 * request. While mapping it on the main thread, it fills both header adapters, turns the
 * recommended and free course lists into albums for the main adapter, and stores and checks the
 * notice. Login, logout and order events force a refresh, and the banner adapter is paused and
 * resumed with the fragment. The scan result comes back through onActivityResult, which parses it
 * as JSON and opens either the TV login screen or the failure screen.
 */
package com.edu.biying.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.bean.TvQrcode;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.event.OtherDeviceLoginEvent;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.SecondActivity;
import com.edu.biying.api.HomeApiService;
import com.edu.biying.course.activity.TvScanFailedActivity;
import com.edu.biying.course.activity.TvScanLoginActivity;
import com.edu.biying.event.LogingUpDataEvent;
import com.edu.biying.event.QuitLoginEvent;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.home.adapter.HomeBannerAdapter;
import com.edu.biying.home.adapter.HomeCourseAdapter;
import com.edu.biying.home.adapter.HomeGridAdapter;
import com.edu.biying.home.bean.HomeAlbum;
import com.edu.biying.home.bean.HomeBannerWrap;
import com.edu.biying.home.bean.HomeCourseWrap;
import com.edu.biying.home.bean.HomeInfoMap;
import com.edu.biying.home.bean.HomeWrap;
import com.edu.biying.manager.NoticeManager;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends BaseNormalVlayoutFragment<HomeAlbum, HomeCourseWrap, HomeCourseAdapter> {
    /**
     * Created in getHeaderAdapterList and filled by the map step of getMainContentObservable,
     * which calls it without a null check, so the header list must be built before the first load.
     */
    private HomeBannerAdapter mHomeBannerAdapter;
    private HomeGridAdapter mHomeGridAdapter;
    private HomeCourseAdapter mHomeCourseAdapter;

    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    public static final int SCAN_QRCODE_REQUEST_CODE = 123;

    @Override
    public void onPause() {
        super.onPause();
        // Null until getHeaderAdapterList runs, so a pause before the headers exist is skipped.
        if (mHomeBannerAdapter != null) {
            mHomeBannerAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomeBannerAdapter != null) {
            mHomeBannerAdapter.onResume();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolBar.hideLeftImage();
        mToolBar.showMainImage();
        mToolBar.hideRightImage();
        mToolBar.mRightImage.setVisibility(View.GONE);
        // The scanner opens for a result under SCAN_QRCODE_REQUEST_CODE, and its outcome is
        // handled in onActivityResult.
        view.findViewById(R.id.tv_scan).setOnClickListener(v -> startActivityForResult(new Intent(mContext, SecondActivity.class), SCAN_QRCODE_REQUEST_CODE));
    }


    @Override
    protected boolean needLoadMore() {
        // The home request takes no page number, so one load brings the whole list and there is
        // nothing to page.
        return false;
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Created lazily and reused, so repeated calls return one shared instance.
        if (null == mHomeCourseAdapter) {
            mHomeCourseAdapter = new HomeCourseAdapter();
        }
        return mHomeCourseAdapter;
    }

    @Override
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        List<DelegateAdapter.Adapter> headerList = new ArrayList<>();
        // Each call replaces both fields with new adapters, and the map step writes to whichever
        // instances were made last.
        mHomeBannerAdapter = new HomeBannerAdapter();
        headerList.add(mHomeBannerAdapter);

        mHomeGridAdapter = new HomeGridAdapter();
        headerList.add(mHomeGridAdapter);

        return headerList;
    }

    @Override
    protected Observable<HomeCourseWrap> getMainContentObservable(int page) {
        // The page argument is not sent; the request passes the user id string and the client type
        // "APP". Because map comes after observeOn, apply runs on the main thread, which lets it
        // update adapters and show the notice dialog.
        return ApiServiceFactory.create(HomeApiService.class)
                .getHomeRecommendCourseList(UserManager.getUserIdStr(), "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HomeWrap, HomeCourseWrap>() {
                    @Override
                    public HomeCourseWrap apply(HomeWrap homeWrap) throws Exception {
                        if (homeWrap != null) {
                            // Signals the other-device login before any content is read; the list
                            // is still built and returned.
                            if (homeWrap.isOtherDeviceLogin()){
                                HmUtil.sendEvent(new OtherDeviceLoginEvent());
                            }
                            HomeInfoMap infoMap = homeWrap.getInfoMap();
                            if (infoMap != null) {
                                if (infoMap.getSowingMapList() != null) {
                                    HomeBannerWrap homeBannerWrap = new HomeBannerWrap();
                                    // All banner entries go into a single HomeBannerWrap, so the
                                    // banner adapter receives a one-element list. A null banner
                                    // list leaves the previous banner data in place.
                                    homeBannerWrap.setData((ArrayList) infoMap.getSowingMapList());
                                    ArrayList<HomeBannerWrap> bannerWrapArrayList = new ArrayList<>();
                                    bannerWrapArrayList.add(homeBannerWrap);
                                    mHomeBannerAdapter.setDataList(bannerWrapArrayList);
                                }

                                // A null grid list likewise keeps the grid's earlier items.
                                if (infoMap.getNavigationTagList() != null) {
                                    mHomeGridAdapter.setDataList(infoMap.getNavigationTagList());
                                }

                                HomeCourseWrap homeCourseWrap = new HomeCourseWrap();
                                BaseListInfoMap baseListInfoMap = BaseListInfoMap.genericInfoMap();
                                homeCourseWrap.setInfoMap(baseListInfoMap);
                                ArrayList<HomeAlbum> albums = new ArrayList<>();
                                // Albums keep a fixed order: the recommended list first, then the
                                // free list, each added only when non-null. With both lists
                                // present the result holds two albums, and with only the free list
                                // it holds one. An empty list still yields an album with no
                                // courses.
                                if (infoMap.getRecommendedCourseList() != null){
                                    HomeAlbum album = new HomeAlbum();
                                    album.name = "精品推荐";
                                    album.courseList = infoMap.getRecommendedCourseList();
                                    albums.add(album);
                                }
                                if (infoMap.getFreeCourseList() != null){
                                    HomeAlbum album = new HomeAlbum();
                                    album.name = "免费体验";
                                    album.courseList = infoMap.getFreeCourseList();
                                    albums.add(album);
                                }
                                homeCourseWrap.setData(albums);

                                // Stored even when null, which replaces any earlier notice,
                                // and shown unless it was read.
                                NoticeManager.getInstance().setNotice(infoMap.notice);
                                // checkNotice reads the notice just stored, so it must follow
                                // setNotice.
                                NoticeManager.getInstance().checkNotice(mContext);

                                return homeCourseWrap;
                            }
                        }
                        // Reached when the response or its info map is null: an empty wrap is
                        // returned, and the headers and notice keep their earlier state.
                        return new HomeCourseWrap();
                    }
                });
    }

    @Override
    protected String getCacheKey() {
        // The key is scoped to the user: the canonical class name, then "&", then the user id
        // string, so different users get different keys. The cache policy below is NONE_CACHE
        // anyway.
        return HomeTabFragment.class.getCanonicalName() + "&" + UserManager.getUserIdStr();
    }

    @Override
    protected CachePloy getCachePloy() {
        return CachePloy.NONE_CACHE;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Order updates, logout and login changes all reload the list, since the request depends
        // on the current user id.
        if (event != null && event instanceof UpdateOrderListEvent) {
            forcePullToRefresh();
        } else if (event != null && (event instanceof QuitLoginEvent || event instanceof LogingUpDataEvent)) {
            forcePullToRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent under this request code is handled.
        if (requestCode == SCAN_QRCODE_REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 = scan succeeded, 2 = scan failed
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                try {
                    Gson gson = new Gson();
                    // A null result string makes fromJson return null, and malformed JSON throws;
                    // both end on the failure screen, the same as an invalid code.
                    TvQrcode tvQrcode = gson.fromJson(result, TvQrcode.class);
                    if (tvQrcode != null && tvQrcode.isValid()) {
                        Bundle tvBundle = new Bundle();
                        tvBundle.putString("TV_QRCODE", tvQrcode.tv_code);
                        tvBundle.putString("TV_DEVICE_NUMBER", tvQrcode.device_number);
                        Navigator.DEFAULT.navigate(mContext, tvBundle, TvScanLoginActivity.class);
                    } else {
                        Toast.makeText(mContext, "请扫描示例教育登陆码", Toast.LENGTH_SHORT).show();
                        Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "请扫描示例教育登陆码", Toast.LENGTH_SHORT).show();
                    Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
                Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
            }
        }
    }


    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_home_tab;
    }
}
