// Stands in for Polyv's IPolyvOnTeaserOutListener (the player's listener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserOutListener {

    void onOut(String url);
}
