/*
 * Renders one order row from an OrderInfo: cover image, order number, status name, course name,
 * validity date, paid amount and order time. Tapping anywhere on the row opens the order details
 * screen. Only orders with payStatus 1 show pay and cancel controls. Pay broadcasts an
 * OrderListPayEvent for another component to handle. Cancel asks for confirmation, calls the
 * delete-order API, and on success posts RefreshOrderListEvent so a listener can reload the list.
 */
package com.edu.biying.user.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.albemex.base.adapter.BaseAdapterPro;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.AlertUtil;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.api.OrderApiService;
import com.edu.biying.event.OrderListPayEvent;
import com.edu.biying.event.RefreshOrderListEvent;
import com.edu.biying.user.activity.OrderDetailsActivity;
import com.edu.biying.user.bean.OrderInfo;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends BaseAdapterPro<OrderInfo> {

    /**
     * Called once for each row with that position's item, and sets every view on each call.
     * Because of this, the payStatus branch below sets the visibility of the pay and cancel views
     * in both cases.
     */
    @Override
    protected void bind(DefaultViewHolder holder, final OrderInfo data, int position) {
        holder.loadImageRound(R.id.item_order_iv, data.getCourseImageUrl(), R.drawable.default_img_square_small);
        holder.setText(R.id.item_order_number, "订单编号  " + data.getOrderNumber());
        holder.setText(R.id.item_order_statu, HmUtil.getOrderStatusName(data.getPayStatus()));
        holder.setText(R.id.item_class_name_tv, data.getCourseName());
        // The validity end time is formatted with a year-month-day pattern and placed after a
        // label.
        holder.setText(R.id.item_class_time_tv, "有效期至"+HmUtil.formatTime("yyyy年MM月dd日", data.getUseEndTime()));
        holder.setText(R.id.item_class_price_tv,"¥ "+ data.getPaidAmount());
        holder.setText(R.id.item_order_time_tv,HmUtil.formatTime("", data.getOrderTime()) +"下单");
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.jumpToOrderDetails(holder.getContext(),data);
            }
        });
        // payStatus 1 is the only value that shows the payment and cancel controls. The status
        // text above comes from HmUtil.getOrderStatusName for every value.
        if (data.getPayStatus() == 1) {
            holder.setVisiable(R.id.rl_pay, View.VISIBLE);
            holder.setText(R.id.tv_pay_money, "订单金额:" + HmUtil.formatPriceString(data.getPaidAmount(), true));
            holder.setOnClickListener(R.id.tv_pay, (view) -> {
                // String concatenation turns the order id into a String. The course id and the
                // three hbFqInfo values are passed to the event unchanged.
                HmUtil.sendEvent(new OrderListPayEvent(data.getOrderId()+"", data.getCourseId(),data.hbFqInfo3,data.hbFqInfo6,data.hbFqInfo12));
            });
            holder.setVisiable(R.id.tv_cancel, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_cancel, (view) -> {
                SweetAlertDialog dialog = AlertUtil.buildNormalAlert(holder.getContext(), "提示");

                dialog.setConfirmText("确认");
                dialog.setCancelText("取消");
                dialog.setContentText("确认删除当前订单?");
                // Cancelling the dialog only closes it, and nothing is sent to the server.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Deletes the order using its id and the current user's id string.
                        // subscribeOn runs the request on the io scheduler, and observeOn delivers
                        // results on the main thread, where the toast and dialog calls below run.
                        ApiServiceFactory.create(OrderApiService.class)
                                .deleteOrder(data.getOrderId() + "", UserManager.getUserIdStr())
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new Observer<BaseBeanWrap>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseBeanWrap baseBeanWrap) {
                                        // A reply that arrives but reports failure gets the same
                                        // toast as a network error, and the dialog stays open.
                                        if (!baseBeanWrap.isRequestSuccess()) {
                                            HmUtil.showToast("删除失败，请再试一次");
                                            return;
                                        }
                                        HmUtil.showToast("订单删除成功");
                                        // The adapter does not remove the row itself; the refresh
                                        // event lets a subscriber reload the list.
                                        EventBus.getDefault().post(new RefreshOrderListEvent());
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The dialog is not dismissed here, so pressing confirm
                                        // again sends a new delete request.
                                        HmUtil.showToast("删除失败，请再试一次");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });
                dialog.show();
            });
        } else {
            // Both controls are hidden explicitly, so a reused holder does not keep controls from
            // an earlier bind of a payStatus 1 order.
            holder.setVisiable(R.id.rl_pay, View.GONE);
            holder.setVisiable(R.id.tv_cancel, View.GONE);
        }

    }

    /**
     * Every position uses the same row layout, whatever the order status.
     */
    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.item_myorder;
    }
}
