// Stands in for Polyv's PolyvQuestionVO: an in-video question (the stand-in player asks none).
package com.easefun.polyvsdk.vo;

public class PolyvQuestionVO {

    private int type;

    /**
     * Always 0 here, since nothing sets the field; Polyv's object gives the question's type.
     */
    public int getType() {
        return type;
    }
}
