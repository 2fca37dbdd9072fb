/*
 * Groups a practice's questions into four typed lists: select, sort, translate and change. Only
 * the select and sort lists have accessor methods; the other two are read through their public
 * fields.
 */
package com.edu.biying.practice.bean;

import com.albemex.base.bean.BaseBean;

import java.util.List;

public class PracticeDetail extends BaseBean {

    public List<SelectPractice> mSelectPracticeList;

    public List<SortPractice> mSortPractices;

    public List<TranslatePractice> mTranslatePractices;

    public List<ChangePractice> mChangePractices;

    public List<SelectPractice> selectPracticeList() {
        return mSelectPracticeList;
    }

    public List<SortPractice> sortPracticeList() {
        return mSortPractices;
    }

}
