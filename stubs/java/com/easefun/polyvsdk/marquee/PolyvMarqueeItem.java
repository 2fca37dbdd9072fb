// Stands in for Polyv's PolyvMarqueeItem: a marquee's text and style; the stand-in player draws none, so the setters keep nothing.
package com.easefun.polyvsdk.marquee;

/**
 * Each setter drops its value and returns this so chained calls still compile; Polyv's item keeps
 * these values for its marquee view to draw.
 */
public class PolyvMarqueeItem {

    public PolyvMarqueeItem setText(String text) {
        return this;
    }

    public PolyvMarqueeItem setStyle(int value) {
        return this;
    }

    public PolyvMarqueeItem setDuration(int value) {
        return this;
    }

    public PolyvMarqueeItem setSize(int value) {
        return this;
    }

    public PolyvMarqueeItem setColor(int value) {
        return this;
    }

    public PolyvMarqueeItem setTextAlpha(int value) {
        return this;
    }

    public PolyvMarqueeItem setInterval(int value) {
        return this;
    }

    public PolyvMarqueeItem setLifeTime(int value) {
        return this;
    }

    public PolyvMarqueeItem setTweenTime(int value) {
        return this;
    }

    public PolyvMarqueeItem setHasStroke(boolean value) {
        return this;
    }

    public PolyvMarqueeItem setBlurStroke(boolean value) {
        return this;
    }

    public PolyvMarqueeItem setStrokeWidth(int value) {
        return this;
    }

    public PolyvMarqueeItem setStrokeColor(int value) {
        return this;
    }

    public PolyvMarqueeItem setStrokeAlpha(int value) {
        return this;
    }
}
