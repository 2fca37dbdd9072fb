// Stands in for Polyv's IPolyvOnPlayPauseListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {

    void onPlay();

    void onPause();

    void onCompletion();
}
