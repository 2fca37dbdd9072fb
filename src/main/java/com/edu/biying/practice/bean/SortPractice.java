/*
 * Ordering bean in which correctAnswerSort lists indexes into answerList in their correct order.
 * That mapping is used both to check a chosen order and to build the correct sentence.
 */
package com.edu.biying.practice.bean;

import java.util.List;

public class SortPractice extends BasePractice {

    public String question;

    public List<String> answerList;

    public List<Integer> correctAnswerSort;

    //用选择的单词和正确顺序上的单词进行比较，判断是否排序正确
    public boolean checkAnswerCorrect(List<String> selectAnswerList) {
        boolean bCorrect = true;
        // Compares position by position without stopping early, so selectAnswerList needs at least
        // as many entries as correctAnswerSort. For example, answerList "am", "I" with sort 1, 0
        // accepts only "I", "am".
        for (int i = 0; i < correctAnswerSort.size(); i++) {
            if (!selectAnswerList.get(i).equals(
                    answerList.get(correctAnswerSort.get(i))))
                bCorrect = false;
        }
        return bCorrect;
    }

    public String getCorrectAnswer() {
        StringBuilder builder = new StringBuilder();
        for (int index : correctAnswerSort) {
            builder.append(answerList.get(index));
            builder.append(" ");
        }
        return builder.toString();
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public List<Integer> getCorrectAnswerSort() {
        return correctAnswerSort;
    }


    @Override
    public String getQuestionString() {
        return question;
    }
}
