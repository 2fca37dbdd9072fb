/*
 * Builds and shows a two-button confirm dialog on top of SweetDialog. showWithDefault inflates
 * default_dialog_layout and keeps the root view and the ok and cancel TextViews in package fields.
 * It makes cancel dismiss, then hands the dialog and root to an optional InitCallback before
 * setView and show, so the callback can set the content, the button texts and the ok click.
 * setContent, setOkText and setCancelText read those fields, so they need a dialog created by
 * showWithDefault; on a dialog built through a constructor alone the fields stay null.
 */
package com.albemex.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.R;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;

public class DefaultDialog extends SweetDialog {

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private String phoneNumber;

    public void setContent(String content) {
        ((TextView) mRootView.findViewById(R.id.tv_phone_number)).setText(content);
    }

    public void setOkText(String okText) {
        this.okTextView.setText(okText);
    }

    public void setCancelText(String cancelText) {
        this.cancelTextView.setText(cancelText);
    }

    View mRootView;

    public View getmRootView() {
        return mRootView;
    }

    //取消按钮的textView
    TextView cancelTextView  ;

    public TextView getOkTextView() {
        return okTextView;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    @Override
    protected void initView(View view) {
    }

    //确认按钮的textView
    TextView okTextView  ;

    //可以通过initCallBack来回调点击事件等之类的监听
    public static void showWithDefault( Context context , InitCallback callBack){

        DefaultDialog dialog = new DefaultDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.default_dialog_layout, null);
        dialog.mRootView = rootView;
        dialog.okTextView = (TextView)rootView.findViewById(R.id.tv_call);
        dialog.cancelTextView = (TextView)rootView.findViewById(R.id.tv_cancel);
        // Only cancel gets a default handler here; tv_call has none, so the callback attaches the
        // ok action.
        RxViewUtil.setClick(rootView.findViewById(R.id.tv_cancel),v ->{
            dialog.dismiss();
        });
        // The callback runs before setView and show, so the text it sets is in place when the
        // dialog first appears; with a null callback the layout's own texts are shown.
        if(callBack!= null)
           callBack.init(dialog,rootView);
        dialog.setView(rootView);
        dialog.show();
    }

    public interface InitCallback{
        void init(DefaultDialog dialog, View rootView);
    }

}
