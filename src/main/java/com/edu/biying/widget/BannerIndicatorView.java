/*
 * Row of up to ten dot images that marks the current page of a banner. The ten ImageViews of the
 * inflated layout are collected into an array. setBannerCount fixes how many dots are shown, and
 * setSelectedIndex draws the selected dot as a rectangle and the rest as circles. The count must
 * be set before selecting, since the visible dots and the wrap-around both depend on it.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.edu.biying.R;

public class BannerIndicatorView extends LinearLayout {

    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.img_3)
    ImageView img_3;
    @BindView(R.id.img_4)
    ImageView img_4;
    @BindView(R.id.img_5)
    ImageView img_5;
    @BindView(R.id.img_6)
    ImageView img_6;
    @BindView(R.id.img_7)
    ImageView img_7;
    @BindView(R.id.img_8)
    ImageView img_8;
    @BindView(R.id.img_9)
    ImageView img_9;
    @BindView(R.id.img_10)
    ImageView img_10;

    private View mContentView;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    int count = 0;
    /**
     * Filled by initView straight from the layout, not from the bound fields. With a count above
     * ten, all ten dots show, and an index that wraps to ten or more highlights none.
     */
    private ImageView[] imageViewArray = new ImageView[10];

    public void setBannerCount(int count, boolean needPadding) {
        this.count = count;

        // needPadding forces two dots whatever count is passed. The hide check below still tests
        // the parameter, so a count of 1 with padding hides the whole row.
        if (needPadding) {
            this.count = 2;
        }

        setSelectedIndex(0);

        // Nothing in this class makes the row visible again, so a later call with a larger count
        // still leaves it hidden.
        if(count<=1){
            mContentView.setVisibility(GONE);
        }
    }

    public void setSelectedIndex(int index) {
        // The index wraps, so with count 3, index 7 selects position 1. No banner selects none.
        int realIndex = count == 0 ? -1 : index % count;

        // Every dot's visibility and image are set on each call, so the previous selection needs
        // no separate clearing.
        for (int i = 0; i < imageViewArray.length; i++) {
            if(i<count){
                imageViewArray[i].setVisibility(VISIBLE);
            }else {
                imageViewArray[i].setVisibility(GONE);
            }

            if (i == realIndex) {
                imageViewArray[i].setImageResource(R.drawable.banner_rect_bg);
            } else {
                imageViewArray[i].setImageResource(R.drawable.banner_circle_bg);
            }
        }
    }

    private void initView(Context context) {
        // Inflated without attaching, so it can then be added with explicit wrap-content layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_indicator_layout, this, false);
        this.mContentView = view;
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageViewArray[0] = view.findViewById(R.id.img_1);
        imageViewArray[1] = view.findViewById(R.id.img_2);
        imageViewArray[2] = view.findViewById(R.id.img_3);
        imageViewArray[3] = view.findViewById(R.id.img_4);
        imageViewArray[4] = view.findViewById(R.id.img_5);
        imageViewArray[5] = view.findViewById(R.id.img_6);
        imageViewArray[6] = view.findViewById(R.id.img_7);
        imageViewArray[7] = view.findViewById(R.id.img_8);
        imageViewArray[8] = view.findViewById(R.id.img_9);
        imageViewArray[9] = view.findViewById(R.id.img_10);
    }
}
