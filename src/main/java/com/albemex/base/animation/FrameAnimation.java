/*
 * Cycles an ImageView through drawable ids by chaining postDelayed callbacks. play sets one frame
 * and schedules the next, so each frame stays up for about duration ms. On the last frame it
 * either loops back to index 0 or stops, telling the optional listener.
 */
package com.albemex.base.animation;

import android.widget.ImageView;

/**
 * Shows the frames on the ImageView one after another, duration ms each, from construction on;
 * with isRepeat it starts over after the last frame.
 */
public class FrameAnimation {
    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        play(0);
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * An empty frame array shows nothing and schedules nothing. When looping, the listener hears
     * onAnimationRepeat and then onAnimationStart again, because play(0) re-enters with index 0.
     */
    private void play(final int index) {
        if (mFrameRes.length == 0) {
            return;
        }
        if (index == 0 && mAnimationListener != null) {
            mAnimationListener.onAnimationStart();
        }
        mImageView.setImageResource(mFrameRes[index]);
        // Example: with 3 frames, 100 ms and no repeat, frames 0, 1 and 2 appear at 0, 100 and 200
        // ms, and onAnimationEnd comes at 300 ms.
        mImageView.postDelayed(() -> {
            if (index < mFrameRes.length - 1) {
                play(index + 1);
            } else if (mIsRepeat) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                play(0);
            } else if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
        }, mDuration);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
