/*
 * Error-correction practice bean whose question string is its question field; answer, remark and
 * question_remark are returned unchanged by their getters.
 */
package com.edu.biying.practice.bean;

public class ChangePractice extends BasePractice {
    public String question;
    public String answer;
    public String remark;
    public String question_remark;

    @Override
    public String getQuestionString() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRemark() {
        return remark;
    }

    public String getQuestion_remark() {
        return question_remark;
    }
}
