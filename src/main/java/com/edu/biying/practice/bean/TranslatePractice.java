/*
 * Translation practice bean holding a Chinese and an English question, an answer list and a
 * remark; its question string is the Chinese text.
 */
package com.edu.biying.practice.bean;

import java.util.List;

public class TranslatePractice extends BasePractice {
    public String chinese_question;
    public String english_question;

    public List<String> anwserList;

    public String remark;

    public String getChinese_question() {
        return chinese_question;
    }

    public String getEnglish_question() {
        return english_question;
    }

    public List<String> getAnwserList() {
        return anwserList;
    }

    public String getRemark() {
        return remark;
    }


    @Override
    public String getQuestionString() {
        return chinese_question;
    }
}
