/*
 * Builds and shows a modal dialog for choosing a payment method (WeChat, Alipay, or Huabei with
 * one of its listed parts) and reports the choice through OnSelectPayTypeListener. showWithDefault
 * inflates the layout and adds one HuabeiView row per HuabeiInfo. Its click handlers share state
 * through two public fields on the dialog, pay_type and huabei_part. Confirm maps pay_type 1 and 2
 * to the WeChat and Alipay callbacks and any other value to the Huabei callback with huabei_part.
 * The close icon reports quitting, and both paths dismiss.
 */
package com.edu.biying.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;
import com.edu.biying.coupon.bean.HuabeiInfo;
import com.edu.biying.widget.HuabeiView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付状态的弹窗
 */
public class SelectedPayTypeDialog extends SweetDialog {

    TextView okTextView;
    View mRootView;
    /**
     * Selected method: 1 WeChat, 2 Alipay, 5 Huabei, as set by the row handlers; it starts at 1,
     * so confirming without a tap reports WeChat.
     */
    public int pay_type = 1;
    /**
     * Huabei part value, with 0 meaning none chosen; a picked row sets it from
     * HuabeiView.indexArray, and the Huabei row defaults it to 3.
     */
    public int huabei_part = 0;

    public SelectedPayTypeDialog(Context context) {
        super(context);
    }

    public SelectedPayTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectedPayTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 显示默认的dialog
     *
     * @param context  上下文对象
     * @param listener 事件回调
     */
    public static SelectedPayTypeDialog showWithDefault(Context context,
                                                        final OnSelectPayTypeListener listener,
                                                        List<HuabeiInfo> huabeiInfoList) {

        // Filled while building and read later by every click handler, so by the time a handler
        // runs after show it sees all rows.
        final List<HuabeiView> huabeiViewList = new ArrayList<>();
        final SelectedPayTypeDialog dialog = new SelectedPayTypeDialog(context);
        // With cancel and outside-touch dismissal off, the close icon and the confirm button are
        // the dismiss paths set up here. Each notifies the listener first when one is given.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selected_pay_type, null);
        dialog.mRootView = view;
        dialog.okTextView = view.findViewById(R.id.tv_confirm_pay);
        RxViewUtil.setClick(view.findViewById(R.id.img_close), v -> {
            if (listener != null) {
                listener.onSelectQuitPay();
            }
            dialog.dismiss();
        });

        // Confirm hands the choice to the listener and closes the dialog.
        RxViewUtil.setClick(dialog.okTextView, v -> {
            if (listener != null) {
                // With pay_type left at its default 1, confirm calls onWeixinPaySelected. After a
                // Huabei choice sets 5, the else branch passes huabei_part, for example 3 after
                // tapping the Huabei row once.
                if (dialog.pay_type == 1) {
                    listener.onWeixinPaySelected();
                } else if (dialog.pay_type == 2) {
                    listener.onAliPaySelected();
                } else {
                    listener.onHuabeiPaySelected(dialog.huabei_part);
                }
            }
            dialog.dismiss();
        });

        View weixinRootView = view.findViewById(R.id.rl_weixin_root);
        View aliRootView = view.findViewById(R.id.rl_ali_root);
        View huabeiRootView = view.findViewById(R.id.rl_huabei_root);
        ViewGroup ll_huabei_parts_root = view.findViewById(R.id.ll_huabei_parts_root);

        ImageView img_weixin_pay_selected = view.findViewById(R.id.img_weixin_pay_selected);
        ImageView img_ali_pay_selected = view.findViewById(R.id.img_ali_pay_selected);
        ImageView img_huabei_pay_selected = view.findViewById(R.id.img_huabei_pay_selected);

        // Choosing WeChat marks only its icon as selected and clears every Huabei row. It resets
        // huabei_part to 0 so that a later Huabei tap applies the default again.
        RxViewUtil.setClick(weixinRootView, v -> {
            img_weixin_pay_selected.setImageResource(R.drawable.ic_pay_selected);
            img_ali_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            img_huabei_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            ll_huabei_parts_root.setVisibility(View.VISIBLE);

            dialog.pay_type = 1;

            // 取消所有状态
            for (int i = 0; i < huabeiViewList.size(); i++) {
                huabeiViewList.get(i).unSelect();
            }
            dialog.huabei_part = 0;
        });

        // Same as the WeChat handler, but it sets pay_type to 2.
        RxViewUtil.setClick(aliRootView, v -> {
            img_weixin_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            img_ali_pay_selected.setImageResource(R.drawable.ic_pay_selected);
            img_huabei_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            ll_huabei_parts_root.setVisibility(View.VISIBLE);

            dialog.pay_type = 2;

            // 取消所有状态
            for (int i = 0; i < huabeiViewList.size(); i++) {
                huabeiViewList.get(i).unSelect();
            }
            dialog.huabei_part = 0;
        });

        RxViewUtil.setClick(huabeiRootView, v -> {
            img_weixin_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            img_ali_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
            img_huabei_pay_selected.setImageResource(R.drawable.ic_pay_selected);
            ll_huabei_parts_root.setVisibility(View.VISIBLE);

            dialog.pay_type = 5;

            // Defaults only when nothing is chosen: a first tap sets 3 and highlights row 0 if one
            // exists, while a later tap keeps a row picked earlier.
            if (dialog.huabei_part == 0) {
                dialog.huabei_part = 3;
                if (huabeiViewList.size() > 0) // 默认选择第一个
                    huabeiViewList.get(0).select();
            }
        });

        if (huabeiInfoList != null) {
            int i = 0;
            for (HuabeiInfo huabeiInfo : huabeiInfoList) {
                // Each row gets its list position i as its index, which onSelect uses both to pick
                // which row stays selected and to read indexArray.
                HuabeiView huabeiView = new HuabeiView(ll_huabei_parts_root, huabeiInfo, i, new HuabeiView.OnHuabeiSelect() {
                    @Override
                    public void onSelect(int index) {
                        // Exactly one row ends up selected: the one whose position equals index.
                        for (int j = 0; j < huabeiViewList.size(); j++) {
                            if (index != j) {
                                huabeiViewList.get(j).unSelect();
                            } else {
                                huabeiViewList.get(j).select();
                            }
                        }
                        // Picking a row also switches the method to Huabei, repeating the Huabei
                        // row handler so that the icons and pay_type stay consistent.
                        dialog.huabei_part = HuabeiView.indexArray[index];

                        img_weixin_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
                        img_ali_pay_selected.setImageResource(R.drawable.ic_pay_unselected);
                        img_huabei_pay_selected.setImageResource(R.drawable.ic_pay_selected);
                        ll_huabei_parts_root.setVisibility(View.VISIBLE);

                        dialog.pay_type = 5;
                    }
                });
                huabeiViewList.add(huabeiView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_huabei_parts_root.addView(huabeiView.mRootView, params);
                i++;
            }
        }
        // The view is attached and the dialog shown before returning, so callers receive a dialog
        // that is already visible.
        dialog.setView(view);
        dialog.show();

        return dialog;
    }

    /**
     * Left empty because showWithDefault inflates and wires the layout itself.
     */
    @Override
    protected void initView(View view) {
    }


    /**
     * 点击弹窗上的事件回调
     */
    public interface OnSelectPayTypeListener {

        /**
         * 选择了使用微信支付
         */
        void onWeixinPaySelected();

        /**
         * 选择了使用支付宝支付
         */
        void onAliPaySelected();

        /**
         * 选择了使用花呗支付
         */
        void onHuabeiPaySelected(int payType);

        /**
         * 选择了放弃支付
         */
        void onSelectQuitPay();
    }
}
