/*
 * Turns AppBarLayout offset changes into two kinds of events for subclasses. The first is a state
 * change between expanded, collapsed and in-between. The second is a scroll-direction change,
 * which fires only after the offset has moved more than SCROLL_OFFSET pixels one way.
 * onOffsetChanged updates the state first and then compares the new offset with the previous one;
 * the three hooks are empty for overriding.
 */
package com.albemex.base.widget.listener;

import android.support.design.widget.AppBarLayout;

/**
 * 界面滑动监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 reports EXPANDED, but a first offset partway through
     * the range reports nothing.
     */
    private State mCurrentState = State.IDLE;
    private int verticalOffset = 0;
    private int mCurrentOffset = 0;
    private boolean bScrollDown = false;
    private int startOffset = 0;
    private boolean lastScrollDown = false;

    private static final int SCROLL_OFFSET = 50;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }

        verticalOffset = i;
        if (mCurrentOffset > verticalOffset) {
            if (!bScrollDown) {
                startOffset = i;
            }
            bScrollDown = true;
            // Example: offsets 0, -20, -60, -80. At -20 the offset falls for the first time, so
            // startOffset becomes -20. At -60 the travel is 40, not over 50. At -80 it is 60, so
            // onScrollDown fires once and startOffset moves to -80.
            if (Math.abs(verticalOffset - startOffset) > SCROLL_OFFSET) {
                if (!lastScrollDown) {
                    onScrollDown();
                }
                lastScrollDown = true;
                startOffset = verticalOffset;
            }
        }else if(mCurrentOffset < verticalOffset)
        {
            if (bScrollDown) {
                startOffset = i;
            }

            bScrollDown = false;

            // lastScrollDown starts false, so onScrollUp fires only after an onScrollDown has been
            // reported.
            if (Math.abs(verticalOffset - startOffset) > SCROLL_OFFSET) {
                if (lastScrollDown) {
                    onScrollUp();
                }
                lastScrollDown = false;
                startOffset = verticalOffset;
            }
        }

        mCurrentOffset = i;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void onScrollDown() {

    }

    public void onScrollUp() {

    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {

    }
}
