/*
 * Builds and shows a one-action dialog on top of SweetDialog from default_single_dialog_layout,
 * keeping only the root and ok TextView in package fields. showWithDefault makes both tv_cancel
 * and tv_call dismiss by default, then calls the optional InitCallback before setView and show.
 * setContent, setOkText and the getters read those fields, so they need a dialog created by
 * showWithDefault rather than one built through a constructor alone.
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

public class SingleDefaultDialog extends SweetDialog {

    public SingleDefaultDialog(Context context) {
        super(context);
    }

    public SingleDefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SingleDefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private String phoneNumber;

    public void setContent(String content) {
        ((TextView) mRootView.findViewById(R.id.tv_phone_number)).setText(content);
    }

    public void setOkText(String okText) {
        this.okTextView.setText(okText);
    }


    View mRootView;

    public View getmRootView() {
        return mRootView;
    }


    public TextView getOkTextView() {
        return okTextView;
    }


    @Override
    protected void initView(View view) {
    }

    //确认按钮的textView
    TextView okTextView  ;

    //可以通过initCallBack来回调点击事件等之类的监听
    public static void showWithDefault( Context context , InitCallback callBack){

        SingleDefaultDialog dialog = new SingleDefaultDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.default_single_dialog_layout, null);
        dialog.mRootView = rootView;
        dialog.okTextView = (TextView)rootView.findViewById(R.id.tv_call);
        RxViewUtil.setClick(rootView.findViewById(R.id.tv_cancel),v ->{
            dialog.dismiss();
        });
        // Ok dismisses unless the callback below sets its own click handler on tv_call.
        RxViewUtil.setClick(rootView.findViewById(R.id.tv_call),v ->{
            dialog.dismiss();
        });
        // The callback runs after the default handlers and before setView and show, so the text it
        // sets is in place when the dialog first appears; with a null callback the layout's texts
        // are shown.
        if(callBack!= null)
            callBack.init(dialog,rootView);
        dialog.setView(rootView);
        dialog.show();
    }

    public interface InitCallback{
        void init(SingleDefaultDialog dialog, View rootView);
    }

}
