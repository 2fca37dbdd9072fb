/*
 * Two-button confirmation dialog built on SweetDialog. initView wires tv_ok and tv_no in the view
 * it is given. OK runs the stored callback, if one is set, and then closes. No only closes.
 */
package com.edu.biying.check;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

public class VerifyNeedDialog extends SweetDialog {

    public VerifyNeedDialog(Context context) {
        super(context);
    }

    /**
     * May stay null. It is read when OK is tapped, not when initView runs, so it can be set at any
     * time before the tap.
     */
    private Runnable okCallback;

    public VerifyNeedDialog(Context context, int theme) {
        super(context, theme);
    }

    protected VerifyNeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOkCallback(Runnable okCallback) {
        this.okCallback = okCallback;
    }

    @Override
    protected void initView(View view) {
        View yes = view.findViewById(R.id.tv_ok);
        View no = view.findViewById(R.id.tv_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.run();
                }
                // Dismisses after the callback, so the dialog closes whether or not a callback was
                // set.
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
