/*
 * Binds home album sections in a vlayout-style list. Position 0 is drawn as recommended courses,
 * and every later position is drawn as free courses. Each branch clears the section's
 * ll_course_root and inflates one card per course with the same margin rule, setting a tap that
 * opens course detail. The section's "more" area opens the full list matching its branch.
 */
package com.edu.biying.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.FreeVideoCourseListActivity;
import com.edu.biying.course.activity.VideoCourseListActivity;
import com.edu.biying.home.bean.Course;
import com.edu.biying.home.bean.HomeAlbum;

import java.util.List;

public class HomeCourseAdapter extends BaseVLayoutAdapter<HomeAlbum> {

    @Override protected void bind(DefaultViewHolder holder, HomeAlbum data, int position) {
        super.bind(holder, data, position);
        holder.setText(R.id.tv_name, data.name());
        // Only position 0 is treated as recommended; positions 1, 2 and so on all use the free
        // layout and free list screen.
        if (position == 0) {//推荐课程
            setupRecommned(holder, data);
            holder.setOnClickListener(R.id.ll_more_root,
                view -> VideoCourseListActivity.navigate(mContext));
        } else {//免费课程
            setupFree(holder, data);
            holder.setOnClickListener(R.id.ll_more_root,
                view -> FreeVideoCourseListActivity.navigate(mContext));
        }
    }

    private void setupRecommned(DefaultViewHolder holder, HomeAlbum data) {
        LinearLayout parent = holder.findView(R.id.ll_course_root);
        // Views are removed first because holders can be rebound. Without this, cards from an
        // earlier bind would stay and new ones would be appended after them.
        parent.removeAllViews();
        List<Course> list = data.courseList();
        int i = 0;
        // The course list is iterated directly, so courseList() is expected to be non-null.
        for (Course item : list) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp = SizeUtils.dp2px(10);
            params.topMargin = dp;
            params.bottomMargin = dp;
            // Every card gets 10dp left, top and bottom margins, and only the last gets a 10dp
            // right margin. With two courses, i=0 gets right 0 and i=1 gets right 10dp. A single
            // course takes the i==0 branch, so it gets right margin 0.
            if (i == 0) {
                params.leftMargin = dp;
                params.rightMargin = 0;
            } else if (i == list.size() - 1) {
                params.leftMargin = dp;
                params.rightMargin = dp;
            } else {
                params.leftMargin = dp;
                params.rightMargin = 0;
            }
            i++;

            View itemView = LayoutInflater.from(holder.getContext())
                .inflate(R.layout.item_recommend_course, parent, false);
            parent.addView(itemView, params);
            TextView tvLearnCount = itemView.findViewById(R.id.tv_learn_count);
            // The count is concatenated with the suffix, so 120 displays as "120人学习".
            tvLearnCount.setText(item.studyPeopleCount + "人学习");
            // 图标
            ImageView imgIcon = itemView.findViewById(R.id.imageView);
            GlideUtil.loadImage(imgIcon, item.image());
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(item.name());
            TextView tvUpdateTime = itemView.findViewById(R.id.tv_update_time);
            tvUpdateTime.setText(
                HmUtil.formatTime("MM/dd HH:mm", item.createTime));
            TextView tvApplyTip = itemView.findViewById(R.id.tv_apply_tip);
            // The purchase flag chooses the label: purchased shows "已购" and otherwise "订购". The
            // same flag is passed to the detail screen on tap.
            if (item.isBuied()) {
                tvApplyTip.setText("已购");
            } else {
                tvApplyTip.setText("订购");
            }
            tvLearnCount.setText(item.studyPeopleCount + "人学习");
            // 点击
            RxViewUtil.setClick(itemView, v -> CourseDetailActivity.navigate(mContext, item.name(),
                item.id(), item.isBuied()));
        }
    }

    private void setupFree(DefaultViewHolder holder, HomeAlbum data) {
        LinearLayout parent = holder.findView(R.id.ll_course_root);
        // Cleared for the same reason as the recommended branch, so rebinding does not duplicate
        // cards.
        parent.removeAllViews();
        List<Course> list = data.courseList();
        int i = 0;
        for (Course item : list) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp = SizeUtils.dp2px(10);
            params.topMargin = dp;
            params.bottomMargin = dp;
            if (i == 0) {
                params.leftMargin = dp;
                params.rightMargin = 0;
            } else if (i == list.size() - 1) {
                params.leftMargin = dp;
                params.rightMargin = dp;
            } else {
                params.leftMargin = dp;
                params.rightMargin = 0;
            }
            i++;

            View itemView = LayoutInflater.from(holder.getContext())
                .inflate(R.layout.item_free_course, parent, false);
            // Free cards use item_free_course and show a description instead of time, count and
            // purchase label.
            parent.addView(itemView, params);
            // 图标
            ImageView imgIcon = itemView.findViewById(R.id.imageView);
            GlideUtil.loadImage(imgIcon, item.image());
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(item.name());
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDesc.setText(item.desc());
            // 点击
            RxViewUtil.setClick(itemView, v -> CourseDetailActivity.navigate(mContext, item.name(),
                item.id(), item.isBuied()));
        }
    }

    /**
     * All positions share one view type, item_home_album. The two section looks come only from the
     * child layouts inflated in bind.
     */
    @Override public int getItemViewType(int position) {
        return R.layout.item_home_album;
    }
}
