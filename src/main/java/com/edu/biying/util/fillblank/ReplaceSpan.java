/*
 * SpansManager creates one span per blank, writes mText and mChecked, and calls getSize to size
 * its EditText. draw uses that same getSize, so the underline and the EditText share one width.
 */
package com.edu.biying.util.fillblank;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * One blank of a fill-in sentence: draws its text, mText, over an underline at least as wide as
 * the "____" marker; the checked blank's line takes the highlight colour.
 */
public class ReplaceSpan extends ReplacementSpan {
    public String mText = "";
    final int mId;
    boolean mChecked;
    private final int mCheckedColor;

    ReplaceSpan(int id, int checkedColor) {
        mId = id;
        mCheckedColor = checkedColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // The width covers whichever is wider, the marker or the typed text, plus 1: a marker of
        // 40.5 px and an mText of 52.8 px give (int)52.8 + 1 = 53.
        return (int) Math.max(paint.measureText(text, start, end), paint.measureText(mText)) + 1;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(mText, x, y, paint);
        int color = paint.getColor();
        if (mChecked) {
            paint.setColor(mCheckedColor);
        }
        float lineY = y + paint.descent() / 2;
        canvas.drawLine(x, lineY, x + getSize(paint, text, start, end, null), lineY, paint);
        // The saved colour is put back so that text drawn after this span is not tinted.
        paint.setColor(color);
    }
}
