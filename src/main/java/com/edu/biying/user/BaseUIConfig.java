/*
 * Base for configuring the one-tap phone-number login page driven by PhoneNumberAuthHelper. It
 * holds the activity, its application context and the helper, and subclasses supply
 * configAuthPage. initSwitchView builds a row of two labels: one closes the login page through the
 * helper, the other opens RegisterActivity. updateScreenSize measures the display in dp and stores
 * width and height in mScreenWidthDp and mScreenHeightDp, swapping them according to the requested
 * orientation and the display rotation.
 */
package com.edu.biying.user;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.ScreenUtil;
import com.edu.biying.user.activity.RegisterActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseUIConfig {
    /**
     * Every call builds a new CustomViewConfig; the type argument is not read.
     */
    public static BaseUIConfig init(int type,final Activity activity,PhoneNumberAuthHelper mAuthHelper) {
        return new CustomViewConfig(activity,mAuthHelper);
    }

    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;



    public BaseUIConfig(Activity activity ,PhoneNumberAuthHelper authHelper){
        mActivity=activity;
        // Views are created with the activity, while dp conversions use this application context.
        mContext=mActivity.getApplicationContext();
        mAuthHelper=authHelper;
    }

    /**
     * 当前屏幕宽
     */
    public int mScreenWidthDp;

    /**
     * 当前屏幕高
     */
    public int mScreenHeightDp;


    /**
     * 用户配置授权页UI
     */
    public abstract void configAuthPage();

    /**
     * Empty hook that subclasses may override.
     */
    public  void onResume(){ }

    /**
     * 其他登录方式切换按钮
     * @param topMargin
     * @return
     */
    protected View initSwitchView(int topMargin){
        LinearLayout  switchLayout = new LinearLayout(mActivity);
        TextView button = new TextView(mActivity);
        // The row uses RelativeLayout parameters, so it is meant for a RelativeLayout parent:
        // wrap-content width, 50dp high, horizontally centred, pushed down by topMargin dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,AppUtils.dp2px(mActivity,50));
        layoutParams.setMargins(0,AppUtils.dp2px(mContext,topMargin), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        button.setText("其他登录");
        button.setTextColor(Color.BLACK);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
        switchLayout.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking this label closes the one-tap login page through the shared helper.
                mAuthHelper.quitLoginPage();
            }
        });
        TextView registerTextView = new TextView(mActivity);
        registerTextView.setText("去注册");
        registerTextView.setTextColor(Color.BLACK);
        registerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 20dp gap between the two labels, converted with ScreenUtil rather than
        // AppUtils.
        layoutParams1.leftMargin = (int)ScreenUtil.dpToPx(mActivity,20);
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.DEFAULT.navigate(mActivity, RegisterActivity.class);
            }
        });
        switchLayout.addView(registerTextView,layoutParams1);
        switchLayout.setLayoutParams(layoutParams);
        return switchLayout;
    }

    /**
     * 动态更新屏幕方向
     */
    protected void updateScreenSize(int orientation) {
        // Both sizes are read in pixels and converted to dp with the application context's
        // density.
        int screenHeight = AppUtils.px2dp(mContext,AppUtils.getPhoneHeightPixels(mContext));
        int screenWidth = AppUtils.px2dp(mContext,AppUtils.getPhoneWidthPixels(mContext));
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // BEHIND is resolved to the activity's own requested orientation before classification.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = mActivity.getRequestedOrientation();
        }
        // The orientation is reduced to a code: 2 means a portrait request, 1 a landscape request,
        // and 0 anything else, which defers to the actual display rotation.
        int activityRotation = 0;
        boolean isVertical = (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        if (isVertical) {
            activityRotation = 2;
        } else {
            boolean isHorizontal = (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            activityRotation = isHorizontal ? 1 : activityRotation;
        }
        switch (activityRotation) {
            case 0: {
                // With no fixed request, 0° or 180° keeps the measured values and 90° or 270°
                // swaps them; for example, 411x891dp at 90° stores width 891 and height 411.
                if (rotation == Surface.ROTATION_0
                        || rotation == Surface.ROTATION_180) {
                    mScreenHeightDp = screenHeight;
                    mScreenWidthDp = screenWidth;
                } else {
                    mScreenHeightDp = screenWidth;
                    mScreenWidthDp = screenHeight;
                }
                break;
            }
            case 1: {
                // A landscape request swaps the measured width and height whatever the current
                // rotation is.
                mScreenHeightDp = screenWidth;
                mScreenWidthDp = screenHeight;
                break;
            }
            case 2: {
                // A portrait request keeps the measured values as they are.
                mScreenHeightDp = screenHeight;
                mScreenWidthDp = screenWidth;
                break;
            }
        }
    }




}
