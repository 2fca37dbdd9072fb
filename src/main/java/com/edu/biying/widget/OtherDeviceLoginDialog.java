/*
 * Dialog built on SweetDialog whose initView wires a single control, tv_call, which starts
 * LoginActivity and then dismisses the dialog.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;
import com.edu.biying.user.activity.LoginActivity;

public class OtherDeviceLoginDialog extends SweetDialog {
    public OtherDeviceLoginDialog(Context context) {
        super(context);
    }

    public OtherDeviceLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OtherDeviceLoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    protected void initView(View mRootView) {
        TextView loginView = mRootView.findViewById(R.id.tv_call);

        // The login screen is launched from the dialog view's own context with a plain intent, and
        // the dialog closes right after the launch.
        RxViewUtil.setClick(loginView,v->{
            mRootView.getContext().startActivity(new Intent(mRootView.getContext(), LoginActivity.class));
            dismiss();
        });
    }
}
