// Stands in for Polyv's IPolyvOnTeaserCountDownListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserCountDownListener {

    void onEnd();
}
