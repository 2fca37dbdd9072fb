/*
 * Common dialog base. Every constructor stores the context and drops the title bar. setView then
 * installs the layout and calls the subclass's initView on that same view.
 */
package com.albemex.base.widget.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: setView installs a content view without a title and hands it to
 * initView.
 */
public abstract class SweetDialog extends Dialog {
    protected Context mContext;

    public SweetDialog(Context context) {
        super(context);
        init(context);
    }

    public SweetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected SweetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Removing the title has to happen before any content view is set, which is why it runs in
        // the constructors and not in setView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setView(View view) {
        setContentView(view);
        // Runs after setContentView, so the view is already the dialog's content when subclasses
        // bind it.
        initView(view);
    }

    protected abstract void initView(View view);
}
