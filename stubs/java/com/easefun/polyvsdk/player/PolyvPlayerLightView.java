// Stands in for the Polyv demo's PolyvPlayerLightView: shows the brightness while it is changed.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerLightView extends TextView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewLightValue(int brightness, boolean isEnd) {
        setText(brightness + "%");
        setVisibility(isEnd ? GONE : VISIBLE);
    }
}
