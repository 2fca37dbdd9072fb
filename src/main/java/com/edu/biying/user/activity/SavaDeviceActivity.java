/*
 * Screen that only inflates activity_sava_device and keeps the base class's view setup, adding no
 * behavior of its own.
 */
package com.edu.biying.user.activity;

import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.R;

public class SavaDeviceActivity extends BaseActivity {

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_sava_device;
    }
}
