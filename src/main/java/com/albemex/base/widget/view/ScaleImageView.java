/*
 * Sizes an ImageView from its width. setRatio stores height divided by width and requests layout,
 * and onMeasure then replaces the measured height.
 */
package com.albemex.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is its width times the ratio, once a ratio is set.
 */
public class ScaleImageView extends ImageView {
    private float mRatio;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0, the initial value, leaves normal ImageView measuring. Otherwise the height
        // spec is ignored. Example: width 300 and ratio 0.75 give height 225, with the cast
        // truncating any fraction.
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * mRatio));
        }
    }
}
