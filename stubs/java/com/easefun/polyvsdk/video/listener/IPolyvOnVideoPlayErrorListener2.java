// Stands in for Polyv's IPolyvOnVideoPlayErrorListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {

    /**
     * True when the error was handled.
     */
    boolean onVideoPlayError(int errorType);
}
