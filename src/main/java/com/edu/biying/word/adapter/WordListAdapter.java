/*
 * Binds section catalog entries into the word review list, using a first-row layout for entries
 * flagged isFirst and a plain layout otherwise. Each row shows its word count and cell name.
 * Bought sections open WordSubListActivity when tapped. Unbought sections show a lock and open a
 * buy-confirmation dialog tied to the entry's course id.
 */
package com.edu.biying.word.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.bean.SectionCatalog;
import com.edu.biying.widget.PhoneCallDialog;
import com.edu.biying.word.activity.WordSubListActivity;

public class WordListAdapter extends BaseVLayoutAdapter<SectionCatalog> {

    @Override
    protected void bind(DefaultViewHolder holder, SectionCatalog sectionCatalog, int position) {
        holder.setText(R.id.tv_question_count, "共" + sectionCatalog.wordCount + "个单词");
        holder.setVisiable(R.id.tv_question_count, View.VISIBLE);
        // Only first rows show the section header. Its text comes from the parent course, which
        // WordListFragment sets on the first entry of each course.
        if (sectionCatalog.isFirst()) {
            holder.setVisiable(R.id.tv_section_name, View.VISIBLE);
            holder.setText(R.id.tv_section_name, sectionCatalog.getParentCourse().name());
        } else {
            holder.setVisiable(R.id.tv_section_name, View.GONE);
        }

        if (sectionCatalog.isBuied()) {
            holder.setVisiable(R.id.img_lock, View.GONE);
            holder.setVisiable(R.id.img_right_arrow, View.VISIBLE);

            // 点击跳转到对应单词列表页面
            holder.setOnClickListener(v -> {
                // The cell id is passed as the section id, and the cell name becomes the parent
                // course name that the next screen uses as its title.
                WordSubListActivity.navigate(mContext, sectionCatalog.getCellId(), sectionCatalog.getSectionString(), sectionCatalog.cellName);

            });
        } else {
            holder.setVisiable(R.id.img_lock, View.VISIBLE);
            holder.setVisiable(R.id.img_right_arrow, View.GONE);

            holder.setOnClickListener(v -> {
                // A new dialog is built on every tap, with the buy-confirmation layout inflated as
                // its view.
                PhoneCallDialog phoneCallDialog = new PhoneCallDialog(mContext);
                phoneCallDialog.setCourseId(sectionCatalog.course.courseId);
                phoneCallDialog.setView(LayoutInflater.from(mContext).inflate(R.layout.confirm_buy_dialog, null));
                phoneCallDialog.show();
            });
        }

        // Every row gets the same fixed chapter label.
        holder.setText(R.id.tv_chatpter, "Basic Part")
                .setText(R.id.tv_chapter_desc, sectionCatalog.getCellName());

    }

    @Override
    public int getItemViewType(int position) {
        SectionCatalog sectionCatalog = getData(position);
        // The layout resource id doubles as the view type, so the two layouts give two distinct
        // types.
        return sectionCatalog.isFirst() ? R.layout.adapter_practice_first : R.layout.adapter_practice;
    }
}
