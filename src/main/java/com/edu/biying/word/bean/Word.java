/*
 * Holds one word entry from a section's word list: its id, name, soundmark and comments. The
 * fields are public and are read through plain getters by WordSubListAdapter.
 */
package com.edu.biying.word.bean;

import com.albemex.base.bean.BaseBean;

public class Word extends BaseBean {
    public String getComments() {
        return comments;
    }

    public String getName() {
        return name;
    }

    public String getSoundmark() {
        return soundmark;
    }

    public int getWordId() {
        return wordId;
    }

    public String comments;
    public String name;
    public String soundmark;
    public int wordId;
}
