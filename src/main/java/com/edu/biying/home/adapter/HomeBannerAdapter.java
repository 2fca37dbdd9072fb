/*
 * Renders the home banner row inside a vlayout-style list. bind sizes the pager relative to screen
 * width, fills it with HomeBanner pages built by HomeBannerViewHolder2, and keeps a custom
 * indicator in step with the selected page. The last bound BannerView is remembered so the
 * fragment's onPause and onResume can stop and restart its paging.
 */
package com.edu.biying.home.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.blankj.utilcode.util.ScreenUtils;
import com.edu.biying.R;
import com.edu.biying.home.bean.HomeBanner;
import com.edu.biying.home.bean.HomeBannerWrap;
import com.edu.biying.home.interfaces.FragmentLifeCycle;
import com.edu.biying.widget.BannerIndicatorView;
import com.fungo.banner.BannerView;
import com.fungo.banner.holder.BannerHolderCreator;
import com.fungo.banner.holder.BaseBannerHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: <br/>
 * 广播adapter
 *
 */

public class HomeBannerAdapter extends BaseVLayoutAdapter<HomeBannerWrap>
    implements FragmentLifeCycle {

    /**
     * The most recently bound BannerView, shared between bind and the pause/resume callbacks. It
     * is null before the first bind.
     */
    private BannerView mMZBannerView;

    @Override protected void bind(DefaultViewHolder holder, HomeBannerWrap data, int position) {
        super.bind(holder, data, position);
        BannerIndicatorView indicatorView = holder.findView(R.id.banner_indicator);
        BannerView bannerView = holder.findView(R.id.mz_banner);
        // The banner's built-in indicator is hidden; BannerIndicatorView is driven from
        // onPageSelected instead.
        bannerView.setIndicatorVisible(false);
        bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page position is forwarded as is, so it ranges over the pages
                // actually set. With two banners doubled to four, that range is 0 to 3.
                indicatorView.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The cast requires the banner's parent in item_home_banner to be a RelativeLayout.
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        // Height is 52% of screen width, truncated. For example, 1080 px wide gives 561.6, so the
        // height is 561 px.
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.52f);
        bannerView.setLayoutParams(params);
        List<HomeBanner> resultList = data.getResultList();
        // With a null list, no pages are set, but the view is still stored for pause/resume.
        if (resultList != null) {
            List<HomeBanner> temps = new ArrayList<>();
            // A single banner hides the indicator and passes count 1 with flag false.
            if (resultList.size() == 1) {
                temps.addAll(resultList);
                indicatorView.setVisibility(View.GONE);
                indicatorView.setBannerCount(resultList.size(), false);
            } else if (resultList.size() == 2) {
                temps.addAll(resultList);
                temps.addAll(resultList);
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setBannerCount(temps.size(), true);
            } else {
                temps.addAll(resultList);
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setBannerCount(resultList.size(), false);
            }
            bannerView.setPages(temps, new BannerHolderCreator() {
                @NotNull @Override public BaseBannerHolder onCreateBannerHolder() {
                    return new HomeBannerViewHolder2();
                }
            });
        }
        // This is assigned on every bind, including when the list is null, so the latest bound
        // view is the one paused and resumed.
        mMZBannerView = bannerView;
    }

    /**
     * Before any bind, this and onResume do nothing.
     */
    @Override public void onPause() {
        if (mMZBannerView != null) {
            mMZBannerView.pause();
        }
    }

    @Override public void onResume() {
        if (mMZBannerView != null) {
            mMZBannerView.start();
        }
    }

    /**
     * The layout id doubles as the view type for every position.
     */
    @Override public int getItemViewType(int position) {
        return R.layout.item_home_banner;
    }
}
