/*
 * Fills one banner page with its image and sets a tap action chosen by the banner's jump type. The
 * jump URL is parsed as an integer id for the course types and used as a raw link for the external
 * type.
 */
package com.edu.biying.home.adapter;

import android.content.Context;
import android.view.View;

import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.ScaleImageView;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.VideoCourseListActivity;
import com.edu.biying.event.ChangeTabEvent;
import com.edu.biying.home.bean.HomeBanner;
import com.fungo.banner.holder.BaseBannerHolder;

import org.jetbrains.annotations.NotNull;

public class HomeBannerViewHolder2 implements BaseBannerHolder<HomeBanner> {

    @Override public void onBindData(@NotNull View view, HomeBanner item) {
        Context ctx = view.getContext();
        // The lookup relies on item_home_banner_page containing a ScaleImageView with id
        // imageView.
        ScaleImageView imageView = view.findViewById(R.id.imageView);
        // 加载图片
        GlideUtil.loadImage(imageView, item.getImageUrl(), R.drawable.default_img_rectangle);

        RxViewUtil.setClick(imageView, v -> {
            int jumpTypeId = item.getJumpTypeId();
            String url = item.getJumpUrl();
            // id stays 0 when the URL is not an integer. For example, "42" gives 42, while a web
            // link or a null URL throws NumberFormatException, which is caught and logged.
            int id = 0;
            try {
                id = Integer.valueOf(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Types 2 and 4 open the same course detail with the parsed id. Values outside 1 to 5
            // do nothing on tap.
            switch (jumpTypeId) {
                case 1://切换tab
                    // Type 1 posts a ChangeTabEvent carrying 1 instead of opening a screen.
                    HmUtil.sendEvent(new ChangeTabEvent(1));
                    break;
                case 2:
                    CourseDetailActivity.navigate(ctx, "课程", id, false);
                    break;
                case 3://视频课
                    Navigator.DEFAULT.navigate(ctx, VideoCourseListActivity.class);
                    break;
                case 4:
                    CourseDetailActivity.navigate(ctx, "课程", id, false);
                    break;
                case 5://外链
                    // Type 5 opens the raw URL string in WebViewActivity with an empty title.
                    ctx.startActivity(WebViewActivity.buildIntent(ctx, "", url));
                    break;
            }
        });
    }

    @Override public int getHolderResId() {
        return R.layout.item_home_banner_page;
    }

    /**
     * Left empty because the tap action is attached to the image in onBindData.
     */
    @Override public void onPageClick(@NotNull View view, int position, HomeBanner item) {

    }
}
