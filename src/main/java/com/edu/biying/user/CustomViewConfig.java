package com.edu.biying.user;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The one-key login page's UI. The sign-in service here is a stand-in that shows no page of its
 * own, so configuring it only takes the screen size for the activity's orientation.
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
