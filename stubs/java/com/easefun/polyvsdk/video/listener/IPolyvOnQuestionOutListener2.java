// Stands in for Polyv's IPolyvOnQuestionOutListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvQuestionVO;

public interface IPolyvOnQuestionOutListener2 {

    void onOut(PolyvQuestionVO question);
}
