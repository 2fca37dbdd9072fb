// Stands in for the Polyv demo's PolyvPlayerProgressView: shows the seek target, in seconds, while the position is dragged.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerProgressView extends TextView {

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewMaxValue(int max) {
    }

    public void setViewProgressValue(int position, int total, boolean isEnd, boolean isRightSwipe) {
        setText(position / 1000 + "/" + total / 1000);
        setVisibility(isEnd ? GONE : VISIBLE);
    }
}
