// Stands in for the Polyv demo's PolyvPlayerVolumeView: shows the volume while it is changed.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerVolumeView extends TextView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewVolumeValue(int volume, boolean isEnd) {
        setText(volume + "%");
        setVisibility(isEnd ? GONE : VISIBLE);
    }
}
