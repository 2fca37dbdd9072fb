/*
 * Splits the wrapped question list by typeId into four categories: 1 select, 2 sort, 3 translate
 * and 4 change. It also reports which categories have questions. Each has and get call rescans the
 * whole data list and builds a new list, so nothing is kept between calls.
 */
package com.edu.biying.practice.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

import java.util.ArrayList;
import java.util.List;

public class QuestionWrap extends BaseBeanListWrap<Question, BaseListInfoMap> {

    public List<Question> getAllSelectQuestionList() {
        return getQuestionListByType(1);
    }

    public List<Question> getAllSortQuestionList() {
        return getQuestionListByType(2);
    }

    public List<Question> getAllTranslateQuestionList() {
        return getQuestionListByType(3);
    }

    public List<Question> getAllChangeQuestionList() {
        return getQuestionListByType(4);
    }

    public boolean hasSelectQuestion() {
        return getAllSelectQuestionList().size() > 0;
    }

    public boolean hasAllSortQuestion() {
        return getAllSortQuestionList().size() > 0;
    }

    public boolean hasAllTranslateQuestion() {
        return getAllTranslateQuestionList().size() > 0;
    }

    public boolean hasAllChangeQuestion() {
        return getAllChangeQuestionList().size() > 0;
    }

    /**
     * 返回第一个有效的类型
     */
    public int getFirstValidIndex() {
        // Returns a zero-based category index, one below the typeId. When the first three
        // categories are empty it returns 3, whether or not any change questions exist.
        if (hasSelectQuestion()) {
            return 0;
        } else if (hasAllSortQuestion()) {
            return 1;
        } else if (hasAllTranslateQuestion()) {
            return 2;
        }
        return 3;
    }

    /**
     * Counts the non-empty categories, from 0 to 4; with only sort and change questions it returns
     * 2.
     */
    public int getValidCount() {
        int count = 0;
        if (hasSelectQuestion()) {
            ++count;
        }
        if (hasAllSortQuestion()) {
            ++count;
        }
        if (hasAllTranslateQuestion()) {
            ++count;
        }
        if (hasAllChangeQuestion()) {
            ++count;
        }
        return count;
    }


    /**
     * Keeps data order and never returns null: the list is empty when the data is null or empty,
     * or when no question has that typeId.
     */
    public List<Question> getQuestionListByType(int type) {
        List<Question> mList = new ArrayList<>();
        List<Question> questions = getData();
        if (questions != null && questions.size() > 0) {
            for (Question question : questions) {
                if (type == question.getTypeId()) {
                    mList.add(question);
                }
            }
        }
        return mList;
    }
}
