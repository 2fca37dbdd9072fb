/*
 * Image view that clips its drawing to a rectangle with rounded corners of 12 pixels. onLayout
 * caches the current size, and onDraw builds the clip path from it before the parent draws the
 * image.
 */
package com.albemex.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ScaleRoundImageView extends ScaleImageView {

    public ScaleRoundImageView(Context context) {
        super(context);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, canvas.clipPath needs a software layer. The two-argument constructor used
        // by XML inflation comes here too; the one-argument constructor calls super directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    float width, height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views of 12 pixels or less in either direction are drawn unclipped. Each corner is a
        // quadratic curve whose control point is the corner itself; for a 100 by 60 view the top
        // edge runs from (12,0) to (88,0) and curves down to (100,12).
        if (width > 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            // Clipping happens before super.onDraw so that the image is drawn inside the path.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
