/*
 * Confirmation dialog built on SweetDialog, whose initView wires two buttons. Ok runs the optional
 * callback and then dismisses the dialog; no only dismisses it. The callback field is read when ok
 * is tapped, so setOkCallback works even after the dialog is shown.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

public class BuyNeedKnowDailog extends SweetDialog {

    private Runnable okCallback;

    public BuyNeedKnowDailog(Context context) {
        super(context);
    }

    public BuyNeedKnowDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyNeedKnowDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOkCallback(Runnable okCallback) {
        this.okCallback = okCallback;
    }

    @Override
    protected void initView(View view) {
        View okView = view.findViewById(R.id.tv_ok);
        View noView = view.findViewById(R.id.tv_no);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, ok behaves exactly like no.
                if (okCallback != null) {
                    okCallback.run();
                }
                // Dismissing after the callback means the callback runs while the dialog is still
                // showing.
                dismiss();
            }
        });

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
