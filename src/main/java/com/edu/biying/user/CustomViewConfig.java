/*
 * configAuthPage does only one thing: it passes the activity's requested orientation to
 * updateScreenSize from BaseUIConfig, and everything else comes from the BaseUIConfig constructor.
 */
package com.edu.biying.user;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The one-key login page's UI: configuring it takes the screen size for the activity's orientation.
 */
public class CustomViewConfig extends BaseUIConfig {

    public CustomViewConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        updateScreenSize(mActivity.getRequestedOrientation());
    }
}
