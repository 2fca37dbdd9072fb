// Stands in for Polyv's IPolyvOnInfoListener2 (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {

    boolean onInfo(int what, int extra);
}
