/*
 * Base activity that binds ButterKnife fields to this activity before the parent initView runs.
 */
package com.edu.biying.common;

import android.view.View;

import butterknife.ButterKnife;

import com.albemex.base.controller.activity.BaseActivity;

public class BaseButterKnifeActivity extends BaseActivity {

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this);
        super.initView(rootView);
    }

}
