/*
 * Plain bean for one entry on the practice screen, holding chapter texts, a status, and question
 * and finished counts, with accessors only for type and id.
 */
package com.edu.biying.practice.bean;

import com.albemex.base.bean.BaseBean;

/**
 * 练习界面显示的数据
 */
public class Practice extends BaseBean {
    public int type;
    public int id;
    public String chapter;
    public String chapter_desc;
    public int status;
    public int questionCount;
    public int finishCount;

    public int type() {
        return type;
    }

    public int id() {
        return id;
    }

}
