/*
 * Base fragment that runs the parent initView first and only then binds ButterKnife fields against
 * rootView.
 */
package com.edu.biying.common;

import android.view.View;

import butterknife.ButterKnife;

import com.albemex.base.controller.fragment.BaseNormalFragment;

public class BaseButterKnifeFragment extends BaseNormalFragment {

    @Override
    public void initView(final View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
    }
}
