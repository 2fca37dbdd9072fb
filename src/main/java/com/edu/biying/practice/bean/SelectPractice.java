/*
 * Fill-in-the-blank choice bean. Its question is a list of sentence parts joined with a blank
 * before the part at questionIndex; the options are in answerList and the right one is at
 * correctAnswerIndex.
 */
package com.edu.biying.practice.bean;

import java.util.List;

public class SelectPractice extends BasePractice {
    public int questionIndex;
    public List<String> answerList;

    public int correctAnswerIndex;
    public List<String> quesitionList;

    public int questionIndex() {
        return questionIndex;
    }

    public List<String> answerList() {
        return answerList;
    }

    public int correctAnswerIndex() {
        return correctAnswerIndex;
    }

    public List<String> questionList() {
        return quesitionList;
    }

    /**
     * 选择题目问题是一个列表的句子之后，然后将他们连接起来
     */
    public String appendQuestion() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < questionList().size(); i++) {
            // The blank goes before part i: parts "I" and "happy" with questionIndex 1 give "I ___
            // happy ". An index outside the list adds no blank.
            if (i == questionIndex) {
                builder.append("___ ");
            }
            builder.append(questionList().get(i));
            builder.append(" ");
        }
        return builder.toString();
    }

    @Override
    public String getQuestionString() {
        return appendQuestion();
    }
}
