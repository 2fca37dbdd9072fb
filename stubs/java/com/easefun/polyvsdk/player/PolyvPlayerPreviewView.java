// Stands in for the Polyv demo's PolyvPlayerPreviewView: a plain view over the player until the video shows.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvPlayerPreviewView extends FrameLayout {

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Nothing to hide: the stand-in shows no progress.
     */
    public void hideProgress() {
    }
}
