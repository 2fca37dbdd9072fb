/*
 * RecyclerView holder with chainable helpers that look up a child view by id on every call and set
 * its visibility, text, colour, image or click listener. Image loading is delegated to GlideUtil,
 * except loadImage(int, ImageBean), which sizes the view itself and calls Glide directly.
 * loadImageWithActualSize, its rounded variant and loadImage with width and height require the
 * target to be a ScaleImageView and throw IllegalStateException otherwise.
 */
package com.albemex.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albemex.base.R;
import com.albemex.base.bean.ImageBean;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.widget.view.ScaleImageView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DefaultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static shorthand for the constructor.
     */
    public static DefaultViewHolder create(View itemView) {
        return new DefaultViewHolder(itemView);
    }


    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Unchecked cast to whatever type the caller assigns: a wrong target type fails with
     * ClassCastException at the call site, and an absent id gives null. getView does the same
     * lookup.
     */
    public <T> T findView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public <T> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public View getConvertView() {
        return itemView;
    }


    /**
     * The view id must exist in itemView; otherwise the lookup gives null and setVisibility
     * throws.
     */
    public DefaultViewHolder setVisiable(int viewId, int visiable) {
        ((View) findView(viewId)).setVisibility(visiable);

        return this;
    }

    public DefaultViewHolder setBackgroundResource(int viewId, int bg) {

        ((View) findView(viewId)).setBackgroundResource(bg);

        return this;
    }


    public DefaultViewHolder setText(int viewId, String text) {

        ((TextView) findView(viewId)).setText(text);

        return this;
    }

    /**
     * colorResId is a colour resource id, resolved through ContextCompat, not a packed colour
     * value.
     */
    public DefaultViewHolder setTextColor(int viewId, int colorResId) {
        TextView textView = (TextView) findView(viewId);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorResId));
        return this;
    }

    public DefaultViewHolder setImageSrc(int viewId, int imgRes) {
        ((ImageView) findView(viewId)).setImageResource(imgRes);
        return this;
    }

    public DefaultViewHolder loadImage(int viewId, String imgUrl) {
        GlideUtil.loadImage((ImageView) findView(viewId), imgUrl);
        return this;
    }

    public DefaultViewHolder loadImage(int viewId, String imgUrl, int defaultImg) {
        GlideUtil.loadImageWith_RGB_8888((ImageView) findView(viewId), imgUrl, defaultImg);
        return this;
    }

    public DefaultViewHolder loadImageRound(int viewId, String imgUrl, int defaultImg) {
        GlideUtil.loadImageWithRound((ImageView) findView(viewId), imgUrl, defaultImg);
        return this;
    }


    /**
     * 按图片实际比例加载，控件必须是 ScaleImageView
     */
    public DefaultViewHolder loadImageWithActualSize(int viewId, String photoUrl, int defaultImg) {
        // Throws IllegalStateException before any loading starts if the view is not a
        // ScaleImageView.
        ImageView imageView = (ImageView) findView(viewId);
        if (imageView instanceof ScaleImageView) {
            GlideUtil.loadImageWithActualSize((ScaleImageView) imageView, photoUrl, defaultImg);
        } else {
            throw new IllegalStateException("invoke this method must be ScaleImageView");
        }
        return this;
    }

    public DefaultViewHolder loadImageWithActualSizeRound(int viewId, String photoUrl, int defaultImg) {
        ImageView imageView = (ImageView) findView(viewId);
        if (imageView instanceof ScaleImageView) {
            GlideUtil.loadImageWithActualSizeRound((ScaleImageView) imageView, photoUrl, defaultImg);
        } else {
            throw new IllegalStateException("invoke this method must be ScaleImageView");
        }
        return this;
    }


    /**
     * Sets the view's ratio to height divided by width, or 0.6 when either is 0, and picks the
     * placeholder from that ratio: 400 by 300 gives 0.75, below 0.9, so the rectangle image is
     * used; 100 by 100 gives 1.0, so the large square image is used. The load itself goes through
     * the three-argument loadImage.
     */
    public DefaultViewHolder loadImage(int viewId, String imgUrl, int width, int height) {
        ImageView imageView = (ImageView) findView(viewId);
        float showRatio;
        if (imageView instanceof ScaleImageView) {
            ScaleImageView scaleImgView = (ScaleImageView) imageView;
            if (width * height == 0) {
                showRatio = 0.6f;
            } else {
                showRatio = (height + 0f) / (width + 0f);
            }
            scaleImgView.setRatio(showRatio);
            if (showRatio < 0.9f) {
                loadImage(viewId, imgUrl, R.drawable.default_img_rectangle);
            } else {
                loadImage(viewId, imgUrl, R.drawable.default_img_square_big_9);
            }
        } else {
            throw new IllegalStateException("invoke this method must be ScaleImageView");
        }
        return this;
    }

    /**
     * 按正常比例缩放，展示：宽为屏幕一半，高按原图比例计算
     */
    public DefaultViewHolder loadImage(int viewId, ImageBean bean) {
        // Width is half the screen in pixels, and height keeps the bean's aspect ratio in integer
        // math: a 1080 screen and an 800 by 600 bean give 540 by 405. A bean width of 0 throws
        // ArithmeticException, and the view must already have layout params.
        ImageView imageView = (ImageView) findView(viewId);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int realWidth = ScreenUtils.getScreenWidth() / 2;
        int realHeight = realWidth * bean.getHeight() / bean.getWidth();
        lp.width = realWidth;
        lp.height = realHeight;
        imageView.setLayoutParams(lp);
        RequestOptions requestOptions = new RequestOptions()

                .fitCenter()  //输出图片大小 , 居中 适配控件大小
                .override(realWidth, realHeight)
                .placeholder(R.drawable.default_img_rectangle);
        Glide.with(itemView.getContext())
                .load(bean.getImageUrl())
                .apply(requestOptions)
                .into(imageView);
        return this;
    }

    /**
     * Sets the listener on the whole item view.
     */
    public DefaultViewHolder setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }

    public DefaultViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {

        ((View) findView(viewId)).setOnClickListener(onClickListener);

        return this;
    }
    /**
     * Sets the listener on the given view, which need not belong to this holder.
     */
    public DefaultViewHolder setOnClickListener(View view, View.OnClickListener onClickListener) {

        view.setOnClickListener(onClickListener);

        return this;
    }

}
