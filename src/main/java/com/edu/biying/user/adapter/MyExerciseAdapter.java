/*
 * Lists the user's exercise sections grouped under course titles; a title shows only on items
 * flagged as first in their course. Each row gives the exercise count, the error count and the
 * cell name, and tapping a row opens PracticeActivity for that cell.
 */
package com.edu.biying.user.adapter;

import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.practice.activity.PracticeActivity;
import com.edu.biying.user.bean.Catalog;

public class MyExerciseAdapter extends BaseVLayoutAdapter<Catalog> {

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_my_exercise;
    }

    @Override
    protected void bind(DefaultViewHolder holder, Catalog data, int pos) {
        // Visibility is set in both branches because reused rows would otherwise keep a title from
        // an earlier course.
        if (data.isFirst()){
            holder.setVisiable(R.id.item_exercise_title_tv, View.VISIBLE);
            holder.setText(R.id.item_exercise_title_tv, data.getCourseName());
        }else {
            holder.setVisiable(R.id.item_exercise_title_tv, View.GONE);
        }
        holder.setText(R.id.item_zj_name, "Basic Part");
        holder.setText(R.id.item_sum_name, "共" + data.getExercisesCount()+"题");
        holder.setText(R.id.item_error_count,data.getErrorCount() +"道错题");
        holder.setText(R.id.item_call_name, data.getCellName());
        // The cell id, the section string and the constant 1 are passed on to PracticeActivity.
        holder.setOnClickListener(view -> PracticeActivity.navigate(mContext,data.getCellId(),data.getSectionString(), 1));
    }
}
