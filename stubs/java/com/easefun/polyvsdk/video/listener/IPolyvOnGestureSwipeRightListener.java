// Stands in for Polyv's IPolyvOnGestureSwipeRightListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {

    void callback(boolean isFullScreen, int times, boolean isEnd);
}
