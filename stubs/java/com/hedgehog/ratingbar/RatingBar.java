// Replaces hedgehog's RatingBar: Android's RatingBar with five stars, telling each change of rating.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This always gives five stars in whole steps, whatever the layout asks for, while
        // hedgehog's bar reads its star count and half steps from attributes.
        setNumStars(5);
        setStepSize(1f);
    }

    public void setStar(float star) {
        setRating(star);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null : (ratingBar, rating, fromUser) -> listener.onRatingChange(rating));
    }

    public interface OnRatingChangeListener {

        void onRatingChange(float ratingCount);
    }
}
