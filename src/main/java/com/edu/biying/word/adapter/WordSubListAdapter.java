/*
 * Fills each row of the section word list with the word's name, soundmark and comments, using one
 * layout for every position.
 */
package com.edu.biying.word.adapter;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.word.bean.Word;

public class WordSubListAdapter  extends BaseVLayoutAdapter<Word> {

    @Override
    protected void bind(DefaultViewHolder holder, Word word, int position) {
        super.bind(holder, word, position);
        holder.setText(R.id.tv_name, word.getName())
                .setText(R.id.tv_remark, word.getSoundmark())
                .setText(R.id.tv_comment, word.getComments());
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout id, so all rows share one view type.
        return R.layout.adapter_word_sub_list;
    }
}
