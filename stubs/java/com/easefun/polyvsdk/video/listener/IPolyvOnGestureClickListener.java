// Stands in for Polyv's IPolyvOnGestureClickListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {

    void callback(boolean isFullScreen, boolean isEnd);
}
