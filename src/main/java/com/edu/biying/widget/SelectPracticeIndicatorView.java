/*
 * Shows a row of up to ten circle images as a progress indicator. setup inflates one layout
 * holding ten image views and caches them in order. init stores a current index and a count and
 * then calls refresh. refresh paints circles up to and including the index with the highlighted
 * drawable and the rest with the normal one, then hides every slot from the count onward. Before
 * init runs the count is zero, so a bare refresh hides all ten circles.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edu.biying.R;

public class SelectPracticeIndicatorView extends LinearLayout {

    /**
     * Fixed at ten slots to match the ten ids looked up in setup; refresh walks the whole array,
     * so every entry must be filled.
     */
    ImageView[] mImageViews  = new ImageView[10];

    private int mCurrentIndex = 0;
    private int mCount;

    public SelectPracticeIndicatorView(Context context) {
        this(context, null);
    }

    public SelectPracticeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPracticeIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_circle_indicator, this, false);
        addView(contentView);
        mImageViews[0] = contentView.findViewById(R.id.img_1);
        mImageViews[1] = contentView.findViewById(R.id.img_2);
        mImageViews[2] = contentView.findViewById(R.id.img_3);
        mImageViews[3] = contentView.findViewById(R.id.img_4);
        mImageViews[4] = contentView.findViewById(R.id.img_5);
        mImageViews[5] = contentView.findViewById(R.id.img_6);
        mImageViews[6] = contentView.findViewById(R.id.img_7);
        mImageViews[7] = contentView.findViewById(R.id.img_8);
        mImageViews[8] = contentView.findViewById(R.id.img_9);
        mImageViews[9] = contentView.findViewById(R.id.img_10);
    }

    /**
     * Stores both values and redraws immediately.
     */
    public void init(int currentIndex, int count) {
        // Example: init(2, 5) highlights slots 0 to 2, leaves slots 3 and 4 normal, and hides
        // slots 5 to 9.
        mCurrentIndex = currentIndex;
        mCount = count;
        refresh();
    }


    public void refresh() {

        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i].setVisibility(VISIBLE);
            // The test is inclusive, so an index of 0 already highlights the first circle.
            if (i <= mCurrentIndex) {
                mImageViews[i].setImageResource(R.drawable.ic_circle_h);
            } else {
                mImageViews[i].setImageResource(R.drawable.ic_circle_n);
            }
        }

        // Runs after the first loop so it overrides the visibility set there. A count of ten or
        // more hides nothing, and counts are expected to stay within 0 to 10.
        for (int i = mCount; i < mImageViews.length; i++) {
            mImageViews[i].setVisibility(GONE);
        }

    }
}
