/*
 * Common base for practice beans, each of which supplies its own question text.
 */
package com.edu.biying.practice.bean;

import com.albemex.base.bean.BaseBean;

public abstract class BasePractice extends BaseBean {

    //返回问题字符串
    public abstract String getQuestionString();

}
