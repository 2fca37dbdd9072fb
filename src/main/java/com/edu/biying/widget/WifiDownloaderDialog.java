/*
 * Asks the user whether to keep caching while on a 4G connection. It reuses a dialog layout,
 * putting the question in the phone-number text view and turning the call button into the confirm
 * button. tv_confirm is assigned only in initView, so setOnOkListener needs initView to have run
 * first.
 */
package com.edu.biying.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

public class WifiDownloaderDialog extends SweetDialog {

    private int courseId;

    public WifiDownloaderDialog(Context context) {
        super(context);
    }

    public WifiDownloaderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    TextView tv_confirm;


    public void setCourseId(int id){
        this.courseId = id ;
    }
    protected WifiDownloaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnOkListener(View.OnClickListener onOkListener) {
        // The caller's listener runs first and the dialog is dismissed afterwards, so the handler
        // should not depend on the dialog staying open.
        RxViewUtil.setClick(tv_confirm, v -> {
            onOkListener.onClick(v);
            dismiss();
        });
    }

    @Override
    protected void initView(View view) {
        TextView tv_phone_number = view.findViewById(R.id.tv_phone_number);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_call);

        tv_phone_number.setText("当前为4G网络，是否继续缓存?");
        tv_confirm.setText("继续缓存");
        // Cancel only dismisses the dialog; no callback is offered for it.
        RxViewUtil.setClick(tv_cancel, v -> {
            dismiss();
        });
    }
}
