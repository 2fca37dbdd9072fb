// Stands in for Polyv's IPolyvOnCompletionListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {

    void onCompletion();
}
