// Stands in for Polyv's IPolyvOnGestureRightDownListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {

    void callback(boolean isFullScreen, boolean isEnd);
}
