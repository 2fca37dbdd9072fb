/*
 * Binds the home page's navigation grid cells and routes each tap by the item's configId. Each
 * cell shows the bean's image URL and name. Config ids 5, 6 and 7 hand their navigation to
 * Navigator.navigateNeedLogins as an ICallback, together with LoginActivity.class and false. Ids
 * 8, 9 and 54 open their screen directly.
 */
package com.edu.biying.home.adapter;

import com.albemex.base.adapter.BaseGridAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.callback.ICallback;
import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.navigator.Navigator;
import com.edu.biying.R;
import com.edu.biying.course.activity.FreeVideoCourseListActivity;
import com.edu.biying.course.activity.MyCourseActivity;
import com.edu.biying.course.activity.PracticeCourseListActivity;
import com.edu.biying.course.activity.WordCourseListActivity;
import com.edu.biying.home.activity.TearchInfoActivity;
import com.edu.biying.home.bean.HomeGridBean;
import com.edu.biying.user.activity.LoginActivity;

public class HomeGridAdapter extends BaseGridAdapter<HomeGridBean> {

    @Override
    protected void bind(DefaultViewHolder holder, HomeGridBean data, int position) {
        super.bind(holder, data, position);

        // setText is chained on the holder that loadImage returns, so both views are filled on the
        // same holder.
        holder.loadImage(R.id.img_grid_item, data.getUrl())
                .setText(R.id.tv_grid_name, data.getName());

        holder.setOnClickListener(v -> {
            // A configId with no matching case leaves the tap with no effect, so new menu ids need
            // a case here.
            switch (data.getConfigId()) {
                case 5:
                    // 我的课程
                    Navigator.navigateNeedLogins(mContext, new ICallback() {
                        @Override
                        public void call() {
                            Navigator.DEFAULT.navigate(mContext, MyCourseActivity.class);
                        }
                    }, LoginActivity.class, false);
                    break;
                case 6:
                    // 单词课程
                    Navigator.navigateNeedLogins(mContext, new ICallback() {
                        @Override
                        public void call() {
                            Navigator.DEFAULT.navigate(mContext, WordCourseListActivity.class);
                        }
                    }, LoginActivity.class, false);
                    break;
                case 7:
                    // 练习课程
                    Navigator.navigateNeedLogins(mContext, new ICallback() {
                        @Override
                        public void call() {
                            Navigator.DEFAULT.navigate(mContext, PracticeCourseListActivity.class);
                        }
                    }, LoginActivity.class, false);
                    break;
                case 8:
                    // 课程介绍
                    mContext.startActivity(WebViewActivity.buildIntent(mContext, "课程介绍", data.getWeb_url()));
                    break;
                case 9:
                    // 老师介绍
                    Navigator.DEFAULT.navigate(mContext, TearchInfoActivity.class);
                    break;
                case 54:
                    // 免费教程
                    FreeVideoCourseListActivity.navigate(mContext);
                    break;
            }
        });
    }

    @Override
    protected int getSpanCount() {
        // Lays the grid out in four columns, so eight items fill two rows.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout id as the view type, so every cell uses the same type and layout.
        return R.layout.adapter_home_grid;
    }
}
