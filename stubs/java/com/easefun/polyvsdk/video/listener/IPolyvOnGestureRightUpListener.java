// Stands in for Polyv's IPolyvOnGestureRightUpListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {

    void callback(boolean isFullScreen, boolean isEnd);
}
