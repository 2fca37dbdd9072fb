// Stands in for the Polyv demo's PolyvPlayerAuxiliaryView (advertisement pictures): a plain view that shows and hides.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public class PolyvPlayerAuxiliaryView extends FrameLayout {

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
    }

    public void show(PolyvADMatterVO adMatter) {
        setVisibility(VISIBLE);
    }

    public void show(String url) {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
