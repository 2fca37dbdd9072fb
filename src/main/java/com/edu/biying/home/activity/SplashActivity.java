/*
 * After the base setup, checkSecury(this) decides what happens: when it returns true the activity
 * navigates to HomeTabbarActivity, passing true as the last argument; otherwise initView does
 * nothing more.
 */
package com.edu.biying.home.activity;

import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.manager.SecuryManager;

/**
 * The launcher: asks for consent on the first launch (the dialog's OK goes on to the home screen)
 * and goes straight to the home screen once it was given.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initView(View view) {
        super.initView(view);
        if (SecuryManager.getInstance().checkSecury(this)) {
            mNavigator.navigate(this, HomeTabbarActivity.class, true);
        }
    }
}
