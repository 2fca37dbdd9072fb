// Stands in for Polyv's IPolyvOnGestureLeftDownListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {

    void callback(boolean isFullScreen, boolean isEnd);
}
