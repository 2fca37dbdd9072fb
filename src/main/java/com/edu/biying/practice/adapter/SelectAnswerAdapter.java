/*
 * Shows a question's options as lettered rows and tracks a single chosen row. A tap stores the row
 * position and redraws the list, so only that row shows the selected icon. After
 * disableClickWhenAnswerSubmit, every rebind installs a listener that does nothing, which freezes
 * the choice.
 */
package com.edu.biying.practice.adapter;

import com.albemex.base.adapter.BaseAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.practice.bean.Answer;

import java.util.List;

public class SelectAnswerAdapter extends BaseAdapter<Answer> {


    /**
     * Labels are taken by position, so the list must hold at most six answers; position 2 shows as
     * "C." before its content.
     */
    String[] wordsIndex = new String[]{"A", "B", "C", "D", "E", "F"};

    /**
     * 哪个选项被点击
     */
    private int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * 是否提交了答案
     */
    boolean bAnswerSubmit = false;


    @Override
    public void setDataList(List<Answer> list) {
        // Reset before the super call so the new list starts with no row selected; -1 matches no
        // position.
        selectIndex = -1;
        super.setDataList(list);
    }

    @Override
    protected void bind(DefaultViewHolder holder, Answer answer, int position) {
        holder.setText(R.id.tv_answer, wordsIndex[position] + "." + answer.content);
        if (selectIndex == position) {
            holder.setImageSrc(R.id.img_selected, R.drawable.ic_select_h);
        } else {
            holder.setImageSrc(R.id.img_selected, R.drawable.ic_select_n);
        }

        if (bAnswerSubmit) {
            holder.setOnClickListener(v -> {
                //如果已经提交了答案便不再处理
            });
        } else {
            holder.setOnClickListener(v -> {
                selectIndex = position;
                // Redraws every row, not just the tapped one, so the previously selected row's
                // icon returns to normal.
                notifyDataSetChanged();
            });
        }

    }

    /**
     * The flag stays set for the rest of this adapter's life, and the redraw rebinds every row so
     * each picks up the no-op listener.
     */
    public void disableClickWhenAnswerSubmit() {
        bAnswerSubmit = true;
        notifyDataSetChanged();
    }


    @Override
    protected int getInflateLayoutId(int viewType) {
        return R.layout.adapter_select_answer;
    }

}
