// Stands in for Polyv's IPolyvOnQuestionAnswerTipsListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnQuestionAnswerTipsListener {

    void onTips(String tips);

    void onTips(String tips, int seconds);
}
