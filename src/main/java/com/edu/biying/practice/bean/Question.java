/*
 * Server bean for one exercise whose answer list drives every question type. Select questions pick
 * the answer flagged right, translate questions treat contentType 2 answers as blanks, and sort
 * questions reorder a copy by sort. getQuestion appends a gray completed marker once
 * latestDoExerciseResult is nonzero. Most helpers return an empty list, zero or an empty string
 * when answerList is null.
 */
package com.edu.biying.practice.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.albemex.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Question extends BaseBean {

    //题目id
    public int exercisesId;

    //问题描述
    public String question;


    public String questionState;
    public String answerState;

    public String getAnswerState() {
        return answerState;
    }


    public List<Answer> answerList;

    public int latestDoExerciseResult;


    public int getExercisedId() {
        return exercisesId;
    }

    /**
     * Any nonzero result counts as done; only 0 means not done.
     */
    public boolean isDoed() {
        if (latestDoExerciseResult == 0) {
            return false;
        }
        return true;
    }

    public int typeId;

    public int getTypeId() {
        return typeId;
    }

    public CharSequence getQuestion() {
        //如果已经做了，返回灰色的已完成显示
        if (isDoed()) {
            String suffix = "(已完成)";
            String value = question + suffix;
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
            // The span covers only the suffix. For question "abc" the value has 8 characters and
            // the gray runs from 3 to 8, leaving the question text in its normal color.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the gray.
            builder.setSpan(foregroundColorSpan, value.length() - suffix.length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } else
            return question;
    }


    public String getAnswer() {
        return answer;
    }

    public String answer;


    /**
     * The answers in the order the server sent them; an ordering question's options are shown so,
     * and their sort gives the correct order. A null list is returned as null.
     */
    public List<Answer> getAnswerList() {
        return answerList;
    }


    /**
     * Returns a new list of only the blank answers (contentType 2) in server order; the list is
     * empty when answerList is null.
     */
    public List<Answer> getTranslateAnswerList() {
        List<Answer> list = new ArrayList<>();
        if (answerList == null)
            return list;
        for (Answer answer : getAnswerList()) {
            if (answer.isAnswer())
                list.add(answer);
        }
        return list;
    }

    /**
     * Applies the same filter as getTranslateAnswerList but counts the matches instead of copying
     * them.
     */
    public int getTranslateAnswerCount() {
        if (answerList == null)
            return 0;
        int count = 0;
        for (Answer answer : getAnswerList()) {
            if (answer.isAnswer())
                count++;
        }
        return count;
    }

    /**
     * Returns the content of the first answer with isRight 1 and ignores any later ones flagged
     * right; the empty string means none was found.
     */
    public String getSelectCorrectAnswer() {
        List<Answer> answerList = getAnswerList();
        if (answerList != null) {
            for (Answer answer : answerList) {
                if (1 == answer.getIsRight()) {
                    return answer.getContent();
                }
            }
        }
        return "";

    }

    //返回翻译的问题，用空来填充
    public String getTranslateQuestion() {
        StringBuilder builder = new StringBuilder();
        if (answerList == null)
            return builder.toString();
        // For example, answers "I", a blank and "home" give "I ____ home ", with a space after
        // every part including the last.
        for (Answer answer : getAnswerList()) {
            if (answer.isAnswer()) {
                builder.append("____");
            } else {
                builder.append(answer.getContent());
            }
            builder.append(" ");
        }
        return builder.toString();
    }

    //返回正确的排序答案
    public String getSortCorrectAnswer() {
        List<Answer> list = new ArrayList<>();
        // Sorting a copy leaves answerList in server order, which getAnswerList still returns for
        // display.
        list.addAll(getAnswerList());
        Collections.sort(list, new Comparator<Answer>() {
            @Override
            public int compare(Answer o1, Answer o2) {
                // Sorts ascending by sort: "home" with sort 2 and "go" with sort 1 yield "go home
                // ".
                return o1.getSort() - o2.getSort();
            }
        });
        StringBuilder builder = new StringBuilder();
        for (Answer answer : list) {
            builder.append(answer.getContent());
            builder.append(" ");
        }
        return builder.toString();
    }

    //获取正确的翻译答案
    public String getTranslateCorrectAnswer() {
        // The concatenation always yields a String object; a null answer becomes the text "null".
        return "" + answer;
    }

    //返回正确的改错答案
    public String getChangeCorrectAnswer() {
        return "" + answer;
    }

}
