// Stands in for Polyv's PolyvVideoViewListenerEvent: the player's prepared, info and completion listener setters.
package com.easefun.polyvsdk.video;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

public interface PolyvVideoViewListenerEvent {

    void setOnPreparedListener(IPolyvOnPreparedListener2 listener);

    void setOnInfoListener(IPolyvOnInfoListener2 listener);

    void setOnCompletionListener(IPolyvOnCompletionListener2 listener);
}
