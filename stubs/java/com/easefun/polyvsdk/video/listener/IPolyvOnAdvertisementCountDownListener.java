// Stands in for Polyv's IPolyvOnAdvertisementCountDownListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnAdvertisementCountDownListener {

    void onCountDown(int second);

    void onEnd();
}
