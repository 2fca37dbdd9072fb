/*
 * Holds two optional callbacks and wires them in initView to tv_ok and tv_no of the dialog's view.
 * Each click first dismisses the dialog and then runs its callback if one is set, so a missing
 * callback just closes the dialog. The fields are read at click time, so callbacks may still be
 * set after initView has run.
 */
package com.edu.biying.secury;

import android.content.Context;
import android.view.View;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

/**
 * The first-launch consent dialog: tv_ok runs the OK callback, tv_no the cancel callback.
 */
public class SecuryDialog extends SweetDialog {
    private Runnable okCallback;
    private Runnable cancelCallback;

    public SecuryDialog(Context context) {
        super(context);
    }

    public void setOkCallback(Runnable okCallback) {
        this.okCallback = okCallback;
    }

    public void setCancelCallback(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void initView(View view) {
        RxViewUtil.setClick(view.findViewById(R.id.tv_ok), v -> {
            dismiss();
            if (okCallback != null) {
                okCallback.run();
            }
        });
        RxViewUtil.setClick(view.findViewById(R.id.tv_no), v -> {
            dismiss();
            if (cancelCallback != null) {
                cancelCallback.run();
            }
        });
    }
}
