/*
 * Dialog built on SweetDialog with cancel and call controls. Cancel only dismisses. Call runs
 * CheckVerifyManager.check and, when it passes, opens ConfirmOrderActivity for the stored course
 * id and address flag. Both values are read when call is tapped, so they must be set before then.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;
import com.edu.biying.check.CheckVerifyManager;
import com.edu.biying.order.activity.ConfirmOrderActivity;

public class PhoneCallDialog extends SweetDialog {

    private boolean needAddress;

    public PhoneCallDialog(Context context) {
        super(context);
    }

    public PhoneCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhoneCallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    @Override
    protected void initView(View view) {
        TextView phoneNumberView = view.findViewById(R.id.tv_phone_number);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView callView = view.findViewById(R.id.tv_call);

        RxViewUtil.setClick(cancelView, v -> dismiss());
        RxViewUtil.setClick(callView, v -> {
            // The dialog dismisses whether or not the check passes; a courseId that was never set
            // is passed as 0.
            if (CheckVerifyManager.check(mContext, true)) {
                ConfirmOrderActivity.navigate(mContext, courseId,needAddress);
            }

            dismiss();
        });
    }
}
