/*
 * Call doFillBlank first: it wraps every BLANK of the sentence in a ReplaceSpan plus a
 * tap-catching ClickableSpan, and keeps the ReplaceSpans in mSpans. A tap reaches the listener.
 * setSpanChecked and drawSpanRect then mark and locate the blank, and setEtXY lays the EditText
 * over it. setData or setLastCheckedSpanText store the typed text, and getMyAnswer reads the texts
 * back from mSpans.
 */
package com.edu.biying.util.fillblank;

import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.biying.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill-in-the-blank: turns each "____" of a sentence into a ReplaceSpan of the TextView. Tapping a
 * blank reports it to the listener; the one EditText is then laid over the blank being edited.
 */
public class SpansManager {
    public static final String BLANK = "____";

    public interface OnReplaceSpanClickListener {
        void onClick(TextView view, ReplaceSpan checkedSpan, ReplaceSpan span);
    }

    /**
     * The blank that is being edited, null before the first tap.
     */
    public ReplaceSpan mOldSpan;
    private final TextView mTextView;
    private final EditText mEditText;
    private final List<ReplaceSpan> mSpans = new ArrayList<>();
    private OnReplaceSpanClickListener mListener;

    public SpansManager(TextView textView, EditText editText) {
        mTextView = textView;
        mEditText = editText;
        mEditText.setVisibility(View.INVISIBLE);
    }

    public void setOnReplaceSpanClickListener(OnReplaceSpanClickListener listener) {
        mListener = listener;
    }

    public void doFillBlank(String question) {
        SpannableStringBuilder builder = new SpannableStringBuilder(question);
        int color = ContextCompat.getColor(mTextView.getContext(), R.color.colorStandard);
        // A new question drops the old spans, so ids start from 0 again and getMyAnswer reads only
        // this sentence.
        mSpans.clear();
        // Each search resumes after the previous marker, so "I ____ a ____." yields blanks at 2
        // and 9 with ids 0 and 1, and eight underscores in a row give two blanks.
        for (int start = question.indexOf(BLANK); start >= 0; start = question.indexOf(BLANK, start + BLANK.length())) {
            ReplaceSpan span = new ReplaceSpan(mSpans.size(), color);
            mSpans.add(span);
            builder.setSpan(span, start, start + BLANK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan over the same range catches the taps, which the ReplaceSpan itself
            // cannot do.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onClick(mTextView, span, span);
                    }
                }

                // Left empty so that no link colour or underline is applied; ReplaceSpan draws the
                // blank.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, start + BLANK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(builder);
    }

    /**
     * Puts text into the given blank; the second argument is not read. A null span is ignored.
     */
    public void setData(String text, Object unused, ReplaceSpan span) {
        if (span == null) {
            return;
        }
        span.mText = text == null ? "" : text;
        // Setting the text again makes the TextView measure the spans anew, since getSize depends
        // on mText.
        mTextView.setText(mTextView.getText());
    }

    public void setLastCheckedSpanText(String text) {
        setData(text, null, mOldSpan);
    }

    public void setSpanChecked(ReplaceSpan checked) {
        for (ReplaceSpan span : mSpans) {
            // Exactly one span ends up checked when the argument is one of mSpans; null or a span
            // from elsewhere unchecks them all.
            span.mChecked = span == checked;
        }
        mTextView.setText(mTextView.getText());
    }

    /**
     * Where the blank lies, in the coordinates of the TextView's parent.
     */
    public RectF drawSpanRect(ReplaceSpan span) {
        // The text is laid out again first, since the blank may just have lost its text.
        mTextView.setText(mTextView.getText());
        Layout layout = mTextView.getLayout();
        Spanned text = (Spanned) mTextView.getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // Before the first layout, or for a span not in the text (start -1), an empty rectangle at
        // 0,0 is returned.
        if (layout == null || start < 0) {
            return new RectF();
        }
        int line = layout.getLineForOffset(start);
        // The TextView's position in its parent, plus its padding, plus the offset inside the
        // layout: for example left 16, padding 8 and a blank at 120 give 144.
        float left = mTextView.getLeft() + mTextView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(start);
        float top = mTextView.getTop() + mTextView.getTotalPaddingTop() + layout.getLineTop(line);
        float width = span.getSize(mTextView.getPaint(), text, start, end, null);
        return new RectF(left, top, left + width, top + layout.getLineBottom(line) - layout.getLineTop(line));
    }

    /**
     * Lays the EditText over the rectangle and opens the keyboard on it.
     */
    public void setEtXY(RectF rect) {
        // The EditText's layout params must be margin params. The rectangle is in the coordinates
        // of the TextView's parent, so the EditText must sit in that same parent for the margins
        // to line up.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mEditText.getLayoutParams();
        params.leftMargin = (int) rect.left;
        params.topMargin = (int) rect.top;
        // The width only grows: a 53 px blank leaves an 80 px EditText at 80. MATCH_PARENT or
        // WRAP_CONTENT, being negative, always yield the blank's width.
        params.width = Math.max((int) rect.width(), params.width);
        mEditText.setLayoutParams(params);
        mEditText.setVisibility(View.VISIBLE);
        ImmFocus.show(true, mEditText);
    }

    /**
     * The filled blanks' texts in sentence order; an empty blank is left out, so a short list
     * means the sentence is not complete.
     */
    public List<String> getMyAnswer() {
        List<String> answers = new ArrayList<>();
        for (ReplaceSpan span : mSpans) {
            if (!span.mText.isEmpty()) {
                answers.add(span.mText);
            }
        }
        return answers;
    }
}
