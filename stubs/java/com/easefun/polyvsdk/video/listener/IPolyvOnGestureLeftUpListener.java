// Stands in for Polyv's IPolyvOnGestureLeftUpListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {

    void callback(boolean isFullScreen, boolean isEnd);
}
