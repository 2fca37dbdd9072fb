package com.edu.biying.secury;

import android.content.Context;
import android.view.View;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

/**
 * A notice with tv_ok, which closes it and runs the OK callback, and tv_no (hidden unless the
 * caller shows it), which only closes it.
 */
public class NoticeDialog extends SweetDialog {
    private Runnable okCallback;

    public NoticeDialog(Context context) {
        super(context);
    }

    public void setOkCallback(Runnable okCallback) {
        this.okCallback = okCallback;
    }

    @Override
    protected void initView(View view) {
        RxViewUtil.setClick(view.findViewById(R.id.tv_ok), v -> {
            dismiss();
            if (okCallback != null) {
                okCallback.run();
            }
        });
        RxViewUtil.setClick(view.findViewById(R.id.tv_no), v -> dismiss());
    }
}
