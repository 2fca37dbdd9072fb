// Stands in for Polyv's IPolyvOnGestureSwipeLeftListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {

    void callback(boolean isFullScreen, int times, boolean isEnd);
}
