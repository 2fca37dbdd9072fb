/*
 * Quantity stepper with minus and plus buttons around a count that starts at 1. Each click changes
 * mCount, writes it to tv_count, dims or restores the minus button's color and then calls the
 * optional OnChangeListener with the new count and whether it went up. When
 * needCheckNetworkWhenChange is set, a click while offline shows a toast and leaves the count
 * unchanged. setCount replaces the count from outside without calling the listener.
 */
package com.albemex.base.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.R;
import com.albemex.base.util.HmUtil;
import com.blankj.utilcode.util.NetworkUtils;

/**
 * 减法计算加法计算View
 */

public class GoodPlusView extends LinearLayout {

    private TextView tv_reduce;
    private TextView tv_count;
    private TextView tv_plus;


    /**
     * The minus button never takes this below 1, and plus has no upper bound; setCount can still
     * store any value.
     */
    private int mCount = 1;

    public int getCount() {
        return mCount;
    }


    //变更数量前是否检查网络连接
    public void setNeedCheckNetworkWhenChange(boolean needCheckNetworkWhenChange) {
        this.needCheckNetworkWhenChange = needCheckNetworkWhenChange;
    }

    private boolean needCheckNetworkWhenChange = false;

    public interface OnChangeListener {
        void onChange(int count, boolean plus);
    }
    public GoodPlusView(Context context) {
        this(context, null);
    }

    public GoodPlusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodPlusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void setup() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_plus_shop_cart, this,true);
        tv_reduce = (TextView) rootView.findViewById(R.id.tv_reduce);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        tv_plus = (TextView) rootView.findViewById(R.id.tv_plus);
        tv_plus.setOnClickListener(v -> {
            if(needCheckNetworkWhenChange && !NetworkUtils.isConnected()) {
                HmUtil.showToast("当前网络不可用，请检测网络设置");
                return;
            }
            mCount++;
            tv_count.setText("" + mCount);
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_5B5B5B));
            if (onChangeListener != null) {
                onChangeListener.onChange(mCount, true);
            }
        });

        tv_reduce.setOnClickListener(v -> {
            // The floor check comes before the network check, so a minus click at 1 returns
            // quietly with no toast. Example: at 2, a click gives 1, dims the button to
            // gray_CCCCCC and calls onChange(1, false).
            if (mCount <= 1) {
                return;
            }
            if(needCheckNetworkWhenChange && !NetworkUtils.isConnected()) {
                HmUtil.showToast("当前网络不可用，请检测网络设置");
                return;
            }
            mCount--;
            tv_count.setText("" + mCount);
            if (mCount <= 1) {
                tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_CCCCCC));
            }
            if (onChangeListener != null) {
                onChangeListener.onChange(mCount, false);
            }
        });
    }


    /**
     * Dims the minus button for 1 or less and restores it otherwise, so a count of 0 or below is
     * shown dimmed too.
     */
    public void setCount(int count) {
        mCount = count;
        tv_count.setText(mCount + "");
        if (count <= 1) {
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_CCCCCC));
        } else {
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_5B5B5B));
        }
    }

}
