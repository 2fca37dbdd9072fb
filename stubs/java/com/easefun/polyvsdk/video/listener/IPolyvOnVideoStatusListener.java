// Stands in for Polyv's IPolyvOnVideoStatusListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {

    void onStatus(int status);
}
