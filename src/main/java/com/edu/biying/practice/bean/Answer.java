package com.edu.biying.practice.bean;

import android.support.annotation.NonNull;

import com.albemex.base.bean.BaseBean;

/**
 * Compared by sort, the correct position of an ordering question's option.
 */
public class Answer extends BaseBean implements Comparable<Answer> {

    public int answerId;

    public String number;

    public int contentType;

    public String content;

    //0为错误  1为正确
    public int isRight;

    /**
     * Position key of the correct order; the options are shown in the server's order.
     */
    int sort;

    public int getAnswerId() {
        return answerId;
    }

    public String getNumber() {
        return number;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public int getIsRight() {
        return isRight;
    }

    public int getSort() {
        return sort;
    }

    /**
     * 二次填空是创建的空的时候，它的类型
     */
    public boolean isAnswer() {
        return contentType == 2;
    }

    @Override
    public int compareTo(@NonNull Answer o) {
        return this.sort - o.sort;
    }
}
