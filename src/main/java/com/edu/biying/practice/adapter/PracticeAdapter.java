/*
 * Binds one practice-section row per SectionCatalog. Each row shows a course-name header on the
 * first section of a course, the exercise and finished counts, and a lock or an arrow depending on
 * purchase state. Clicking a bought section opens PracticeActivity for that cell. Clicking an
 * unbought one opens a PhoneCallDialog carrying the course id. Every bind sets each view it
 * touches in both branches, so a holder rebound to another item keeps nothing from the last one.
 */
package com.edu.biying.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.bean.SectionCatalog;
import com.edu.biying.practice.activity.PracticeActivity;
import com.edu.biying.widget.PhoneCallDialog;

public class PracticeAdapter extends BaseVLayoutAdapter<SectionCatalog> {

    @Override
    protected void bind(DefaultViewHolder holder, SectionCatalog sectionCatalog, int position) {
        super.bind(holder, sectionCatalog, position);
        // The first section of a course carries the header with the course name and drops the top
        // divider, so the divider only separates sections inside one course.
        if (sectionCatalog.isFirst()) {
            holder.setText(R.id.tv_section_name, sectionCatalog.getParentCourse().name());
            holder.setVisiable(R.id.top_divider, View.GONE);
            holder.setVisiable(R.id.tv_section_name, View.VISIBLE);
        } else {
            holder.setVisiable(R.id.top_divider, View.VISIBLE);
            holder.setVisiable(R.id.tv_section_name, View.GONE);
        }

        //显示标题
        holder.setText(R.id.tv_chatpter, sectionCatalog.getSectionString())
                .setText(R.id.tv_chapter_desc, sectionCatalog.getCellName())
                .setText(R.id.tv_question_count, "共" + sectionCatalog.exercisesCount + "题")
                .setText(R.id.tv_finish_count, "已完成" + sectionCatalog.finishedCount + "题");
        //根据看完情况来判断
        if (sectionCatalog.exercisesCount == sectionCatalog.finishedCount) {
            // Reached when the finished count equals the total: only the total shows, so 5 done of
            // 5 gives just "共5题".
            holder.setVisiable(R.id.tv_question_count, View.VISIBLE);
            holder.setVisiable(R.id.tv_finish_count, View.GONE);
            // A section with no exercises also has 0 == 0, so a zero count hides the finish mark
            // instead of showing it.
            if (sectionCatalog.finishedCount != 0) {
                holder.setVisiable(R.id.tv_finish, View.VISIBLE);
            } else {
                holder.setVisiable(R.id.tv_finish, View.GONE);
            }
        } else {
            // Partly done, for example 2 of 5: both the total and the finished count show, and the
            // finish mark is hidden.
            holder.setVisiable(R.id.tv_question_count, View.VISIBLE);
            holder.setVisiable(R.id.tv_finish_count, View.VISIBLE);
            holder.setVisiable(R.id.tv_finish, View.GONE);
        }
        if (sectionCatalog.isBuied()) {
            holder.setVisiable(R.id.img_lock, View.GONE);
            holder.setVisiable(R.id.img_right_arrow, View.VISIBLE);
            // Bought sections pass the cell id, the cell name and a trailing 0 straight to
            // PracticeActivity.navigate.
            holder.setOnClickListener(v -> {
                //如果已经购买
                PracticeActivity.navigate(mContext, sectionCatalog.getCellId(), sectionCatalog.getCellName(), 0);
            });
        } else {
            holder.setVisiable(R.id.img_lock, View.VISIBLE);
            holder.setVisiable(R.id.img_right_arrow, View.GONE);
            // Unbought sections get a new dialog each click, given the section's course id and the
            // confirm_buy_dialog layout before it is shown.
            holder.setOnClickListener(v -> {
                //显示电话对话框
                PhoneCallDialog dialog = new PhoneCallDialog(mContext);
                dialog.setCourseId(sectionCatalog.course.courseId);
                View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_buy_dialog, null);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its resource id doubles as the view type.
        return R.layout.adapter_practice;
    }

}
