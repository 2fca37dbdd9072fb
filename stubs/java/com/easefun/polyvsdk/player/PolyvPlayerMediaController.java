// Stands in for the Polyv demo's PolyvPlayerMediaController: a plain view with the controls the app reaches (title, bit rate, lock, top bar, download); it shows, hides and switches the screen's orientation.
package com.easefun.polyvsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PolyvPlayerMediaController extends FrameLayout {

    public TextView tv_cache_video;

    public TextView tv_video_title;

    public View margin_view;

    public View img_video_lock;

    public View ll_top_root;

    public boolean isLocked;

    private final TextView tv_download;

    private OnLandClickListener onLandClickListener;

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout top = new LinearLayout(context);
        tv_video_title = new TextView(context);
        tv_cache_video = new TextView(context);
        tv_download = new TextView(context);
        tv_download.setText("下载");
        top.addView(tv_video_title);
        top.addView(tv_cache_video);
        top.addView(tv_download);
        ll_top_root = top;
        margin_view = new View(context);
        img_video_lock = new ImageView(context);
        addView(top);
        addView(margin_view);
        addView(img_video_lock);
    }

    /**
     * The parent layout is not kept here, while the Polyv demo controller keeps it to resize the
     * player when the orientation changes.
     */
    public void initConfig(ViewGroup parentLayout) {
    }

    public void setOnDownloadClickListener(View.OnClickListener listener) {
        tv_download.setOnClickListener(listener);
    }

    public void setOnLandClickListener(OnLandClickListener listener) {
        onLandClickListener = listener;
    }

    /**
     * This view stays visible until hide or disable is called, unlike the demo controller, which
     * hides itself again after a timeout.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void disable() {
        hide();
    }

    public void preparedView() {
        show();
    }

    /**
     * Nothing to reset: the stand-in shows no progress.
     */
    public void resetView() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hideTickTips() {
    }

    /**
     * Turns the screen to landscape and tells the listener.
     */
    public void changeToLandscape() {
        changeOrientation(true);
    }

    /**
     * Turns the screen to portrait and tells the listener.
     */
    public void changeToPortrait() {
        changeOrientation(false);
    }

    /**
     * Only the requested orientation changes here, and the player's parent is never resized as in
     * the demo controller; the listener hears onLand or onPoarit even when the context is not an
     * Activity.
     */
    private void changeOrientation(boolean landscape) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (onLandClickListener != null) {
            if (landscape) {
                onLandClickListener.onLand();
            } else {
                onLandClickListener.onPoarit();
            }
        }
    }

    public interface OnLandClickListener {

        void onLand();

        void onPoarit();
    }
}
