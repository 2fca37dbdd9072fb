// Stands in for Polyv's IPolyvOnPreparedListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {

    void onPrepared();
}
