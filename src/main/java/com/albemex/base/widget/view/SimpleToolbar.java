/*
 * Toolbar that fills itself with the simple_toolbar_item layout and exposes its parts: a left
 * image and text, a middle title or main image, and right images, texts and a red dot. initView
 * looks every part up once in the constructor. The show, hide and set methods then act on those
 * references, and most parts are also public fields or have getters, so callers can change them
 * directly. Setting text or an image does not change visibility, so a set call is usually paired
 * with the matching show call.
 */
package com.albemex.base.widget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.R;
import com.allenliu.badgeview.BadgeView;

public class SimpleToolbar extends Toolbar {
    /**
     * Kept for resolving the color resource in setSimpleBackgroundResource.
     */
    private Context mContext;
    private ImageView img_main;
    private View mRootView;
    //title名称
    public TextView mTextMiddleTitle;
    private RelativeLayout rightRoot;

    public ImageView mRightImage;
    public BadgeView mRightImageBadgeView;
    public ImageView mLeftImage;
    public ImageView mRightSecondImage;
    public TextView mTextRightTitle;
    public TextView mTextRightSecondTitle;
    public ImageView mRightRedDot;
    public TextView mLeftTextView;

    public SimpleToolbar(Context context) {
        this(context,null);
    }

    public SimpleToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimpleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attach set to true, inflate adds the layout to this toolbar and returns the toolbar
        // itself, so mRootView is this view and its background is the toolbar's.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.simple_toolbar_item, this,true);
        mRootView = root;

        img_main = (ImageView)root.findViewById(R.id.img_main);
        mLeftImage = (ImageView)root.findViewById(R.id.img_left);
        mLeftTextView = (TextView) root.findViewById(R.id.tv_left);
        mTextMiddleTitle = (TextView) root.findViewById(R.id.tv_main_title);
        mRightImage = (ImageView)root.findViewById(R.id.img_right);
        mRightRedDot = (ImageView) root.findViewById(R.id.img_red_dot);
        mRightSecondImage = (ImageView)root.findViewById(R.id.img_right_second);
        // Only the right image is hidden here; every other part starts with the visibility set in
        // the layout.
        mRightImage.setVisibility(GONE);
        mTextRightTitle = (TextView) root.findViewById(R.id.tv_right);
        mTextRightSecondTitle = (TextView) root.findViewById(R.id.tv_right_second);

    }
   /**
    * Replaces the middle title with the main image; showMainTitle brings the title back but does
    * not hide the image.
    */
   public void showMainImage(){
       img_main.setVisibility(View.VISIBLE);
       mTextMiddleTitle.setVisibility(View.GONE);

   }
    /**
     * Takes a color resource id, not a color value, which is resolved through ContextCompat before
     * it is applied.
     */
    public void setSimpleBackgroundResource(@ColorRes int color) {
        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 角标右上角图片*/
    public void badgeRightImageView() {
        // The badge is the separate red-dot ImageView, toggled only by visibility; the right image
        // under it is not changed.
        mRightRedDot.setVisibility(View.VISIBLE);
    }
    public void unBadgeRightImageView(){
        mRightRedDot.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public void setLeftImageClick(View.OnClickListener  listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public ImageView getRightSecondImage() {
        return mRightSecondImage;
    }

    public void showLeftImage() {
        mLeftImage.setVisibility(VISIBLE);
    }
    public void hideLeftImage(){
        mLeftImage.setVisibility(GONE);
    }



    //主标题名称
    public void setMainTitle(String title) {
        mTextMiddleTitle.setText(title);
    }
    public   TextView getMainTitle(){return  mTextMiddleTitle;}
    public void showMainTitle(){
        mTextMiddleTitle.setVisibility(VISIBLE);
    }
    public void hideMainTitle(){
        mTextMiddleTitle.setVisibility(GONE);
    }

    public void showRightImage() {
        mRightImage.setVisibility(VISIBLE);
    }
    public void hideRightImage() {
        mRightImage.setVisibility(GONE);
    }
    /**
     * Changes the drawable only; the right image starts hidden, so showRightImage is still needed.
     */
    public void setRightImage(int resId) {
        mRightImage.setImageResource(resId);
    }
    public void showRightSecondImage() {
        mRightSecondImage.setVisibility(VISIBLE);
    }
    public void hideRightSecondImage() {
        mRightSecondImage.setVisibility(GONE);
    }
    public void setRightSecondImage(int id){
        mRightSecondImage.setImageResource(id);
    }
    public void hideLeftTextView() {
        mLeftTextView.setVisibility(GONE);
    }

    public void showLeftTextView(){
        mLeftTextView.setVisibility(VISIBLE);
    }

    public void setLeftTextView(String info){
        mLeftTextView.setText(info);
    }
    public void hideRightTextView() {
        mTextRightTitle.setVisibility(GONE);
    }
    public void setRightTextView(String view){
        mTextRightTitle.setText(view);
    }
    public void showRightTextView(){
        mTextRightTitle.setVisibility(VISIBLE);
    }

    public TextView getRightTextView(){
        return mTextRightTitle;
    }

    public void resizeRightRoot() {
    }

    /**
     * TextView.setTextSize with one argument reads the size in scaled pixels (sp).
     */
    public void setMLeftTextSize(int size){
        mLeftTextView.setTextSize(size);
    }

    /**
     * Sets the text only; showRightSecondTextView is needed to make it appear.
     */
    public void setMTextRightSecondTitle(String titleText){
        mTextRightSecondTitle.setText(titleText);
    }
    public void showRightSecondTextView(){
        mTextRightSecondTitle.setVisibility(VISIBLE);
    }
}
