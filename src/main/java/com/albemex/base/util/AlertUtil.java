/*
 * Builds SweetAlertDialog instances in preset styles. All except the custom one cancel on an
 * outside touch. The loading and OK/cancel builders show the dialog before returning it, while the
 * custom and normal builders return it unshown for the caller to adjust and show.
 */
package com.albemex.base.util;

import android.content.Context;

import com.albemex.base.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

public class AlertUtil {

    /**
     * 构建自定义对话框
     *
     * @param context 上下文
     * @param title   标题
     * @return SweetAlertDialog
     */
    public static SweetAlertDialog buildCustomAlert(Context context, String title) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context);
        // Replaces the dialog's content with custom_alert_dialog_layout; the dialog comes back
        // without being shown.
        pDialog.setContentView(R.layout.custom_alert_dialog_layout);

        return pDialog;
    }

    /**
     * 构建Loading对话框
     *
     * @param context 上下文
     * @param title   标题
     * @return SweetAlertDialog
     */
    public static SweetAlertDialog buildLoadingAlert(Context context, String title) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorStandard));
        // show() is called here, so the spinner is already visible when the method returns.
        pDialog.setTitleText(title).show();

        return pDialog;
    }

    /**
     * 构建普通对话框
     *
     * @param context 上下文
     * @param title   标题
     * @return SweetAlertDialog
     */
    public static SweetAlertDialog buildNormalAlert(Context context, String title) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setCanceledOnTouchOutside(true);
        // Sets the progress helper's bar color even for this non-progress type, so every builder
        // shares the same colorStandard styling.
        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorStandard));
        pDialog.setTitleText(title);
        return pDialog;
    }

    /**
     * 构建普通对话框（带确定和取消）
     *
     * @param context 上下文
     * @param title   标题
     * @return SweetAlertDialog
     */
    public static SweetAlertDialog buildNormalAlertWithOkAndCancel(Context context, String title, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorStandard));
        // The dialog is shown before the button texts and confirm listener are set, so these land
        // on an already visible dialog. Only the confirm button receives the supplied listener.
        pDialog.setTitleText(title).show();
        pDialog.setConfirmText("确定");
        pDialog.setCancelText("取消");

        pDialog.setConfirmClickListener(onSweetClickListener);
        return pDialog;
    }

}
