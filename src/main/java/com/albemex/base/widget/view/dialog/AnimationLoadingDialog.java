/*
 * Loading dialog that fills in its tip text once setView hands it the layout.
 */
package com.albemex.base.widget.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.R;

/**
 * ApiHelper's loading dialog: a spinner with the tip under it.
 */
public class AnimationLoadingDialog extends SweetDialog {
    private String mTip;

    public AnimationLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before setView, because the text is applied only in initView.
     */
    public void setTip(String tip) {
        mTip = tip;
    }

    @Override
    protected void initView(View view) {
        TextView tipView = view.findViewById(R.id.tv_tip);
        // A null or empty tip leaves the layout's own text in tv_tip. The layout passed to setView
        // must contain that id.
        if (!TextUtils.isEmpty(mTip)) {
            tipView.setText(mTip);
        }
    }
}
