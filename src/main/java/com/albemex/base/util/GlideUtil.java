/*
 * Wraps Glide so every screen builds its image requests the same way. The public methods choose
 * RequestOptions and pass them to load, or to loadActualSize for a ScaleImageView. Each request is
 * tied to the view's context through Glide.with.
 */
package com.albemex.base.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.albemex.base.widget.view.ScaleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide loads: plain, ARGB_8888, rounded corners, circle, and at the image's own ratio into a
 * ScaleImageView. A resource id, when given, is the placeholder and the error image.
 */
public class GlideUtil {
    /**
     * A radius in pixels, passed to RoundedCorners as it is, so the corners look smaller on denser
     * screens.
     */
    private static final int ROUND_RADIUS = 12;

    /**
     * Uses no options, so there is no placeholder or error image.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int defaultImg) {
        load(imageView, url, options(defaultImg));
    }

    /**
     * PREFER_ARGB_8888 asks Glide for 32-bit bitmaps on top of the usual placeholder and error
     * image.
     */
    public static void loadImageWith_RGB_8888(ImageView imageView, String url, int defaultImg) {
        load(imageView, url, options(defaultImg).format(DecodeFormat.PREFER_ARGB_8888));
    }

    public static void loadImageWithRound(ImageView imageView, String url) {
        load(imageView, url, new RequestOptions().transform(new RoundedCorners(ROUND_RADIUS)));
    }

    public static void loadImageWithRound(ImageView imageView, String url, int defaultImg) {
        load(imageView, url, options(defaultImg).transform(new RoundedCorners(ROUND_RADIUS)));
    }

    public static void loadImageWithCircle(ImageView imageView, String url) {
        load(imageView, url, new RequestOptions().circleCrop());
    }

    public static void loadImageWithCircle(ImageView imageView, String url, int defaultImg) {
        load(imageView, url, options(defaultImg).circleCrop());
    }

    public static void loadImageWithActualSize(ScaleImageView imageView, String url, int defaultImg) {
        loadActualSize(imageView, url, options(defaultImg));
    }

    public static void loadImageWithActualSizeRound(ScaleImageView imageView, String url, int defaultImg) {
        loadActualSize(imageView, url, options(defaultImg).transform(new RoundedCorners(ROUND_RADIUS)));
    }

    /**
     * One resource id serves both as the image while loading and as the image shown when loading
     * fails.
     */
    private static RequestOptions options(int defaultImg) {
        return new RequestOptions().placeholder(defaultImg).error(defaultImg);
    }

    private static void load(ImageView imageView, String url, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * The view takes the loaded bitmap's height/width ratio before showing it.
     */
    private static void loadActualSize(ScaleImageView imageView, String url, RequestOptions options) {
        // asBitmap makes the target receive a decoded Bitmap, which setResource needs in order to
        // read the size.
        Glide.with(imageView.getContext()).asBitmap().load(url).apply(options).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The width check avoids dividing by zero. Example: a 400×300 bitmap gives a ratio
                // of 0.75, so a view 200 px wide becomes 150 px tall.
                if (resource != null && resource.getWidth() > 0) {
                    imageView.setRatio(resource.getHeight() / (float) resource.getWidth());
                }
                // setRatio runs first, so the layout pass it requests already uses the new ratio
                // when the bitmap appears.
                super.setResource(resource);
            }
        });
    }
}
