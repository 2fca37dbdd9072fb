/*
 * update stores current and total and invalidates the view. onDraw then paints a gray full ring
 * with the progress arc over it, both inside a rectangle inset by half the stroke width so the
 * stroke is not clipped.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.edu.biying.R;

/**
 * A ring that fills clockwise with the download's progress, current out of total.
 */
public class DownloadProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mCurrent;
    private long mTotal;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // This is 3 dp in pixels: at density 2.0 the stroke is 6 px.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void update(long current, long total) {
        mCurrent = current;
        mTotal = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_CCCCCC));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // A total of 0 or less draws only the gray ring, which also avoids dividing by zero.
        if (mTotal > 0) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorStandard));
            // The arc starts at the top and its sweep is capped at a full circle: current 25 of
            // 100 gives 90°, from 12 to 3 o'clock, and 150 of 100 still gives 360°.
            canvas.drawArc(mRect, -90, 360f * Math.min(mCurrent, mTotal) / mTotal, false, mPaint);
        }
    }
}
