/*
 * Fetches one order's details from the user API, renders them, and lets the user pay when the
 * passed OrderInfo allows it. loadData stores the response in orderDetails and calls setDataView,
 * which fills the views, builds mConfirmOrder for the success screen and wires the pay button.
 * Every pay method reads orderDetails, so none can run before a load has succeeded. Each pay
 * method asks OrderApiService for signed parameters, keyed by order id, user id and a pay-type
 * code, and hands them to the WeChat or Alipay SDK. The outcome returns asynchronously as an event
 * to onEvent, the only place where the activity finishes itself.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.ApiHelper.OnFetchListener;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.alipay.sdk.app.PayTask;
import com.edu.biying.R;
import com.edu.biying.api.OrderApiService;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.coupon.bean.HuabeiInfo;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.order.activity.PaySuccessActivity;
import com.edu.biying.order.bean.CheckOrderWrap;
import com.edu.biying.order.bean.ConfirmOrder;
import com.edu.biying.order.bean.Paidwater;
import com.edu.biying.order.bean.PayResult;
import com.edu.biying.order.bean.WeixinPayWrap;
import com.edu.biying.order.bean.WxParam;
import com.edu.biying.order.dialog.SelectedPayTypeDialog;
import com.edu.biying.user.bean.OrderDetails;
import com.edu.biying.user.bean.OrderDetailsWrap;
import com.edu.biying.user.bean.OrderInfo;
import com.edu.biying.wxapi.PaySuccessEvent;
import com.edu.biying.wxapi.UpdateWxpayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one order, fetched by the id in the OrderInfo extra. For an order with payStatus 1 it adds
 * a pay bar. The bar first checks the course isn't already bought, then starts WeChat, Alipay or Huabei
 * payment. On success it opens the pay-success screen, posts UpdateOrderListEvent and closes
 * itself.
 */
public class OrderDetailsActivity extends BaseButterKnifeActivity {

    /**
     * 订单信息
     */
    public static final String ORDER_FLAG = "order_flag";
    // 支付宝支付结果处理
    private Handler mHandler = new ConfirmOrderActivity.PayHandler();

    @BindView(R.id.receiver_name_tv)
    TextView tv_receiver_name;
    @BindView(R.id.receiver_address_tv)
    TextView tv_receiver_address;
    @BindView(R.id.class_name_tv)
    TextView tv_order_title;
    @BindView(R.id.order_iv)
    ImageView iv_order;
    @BindView(R.id.class_time_tv)
    TextView tv_order_time;
    @BindView(R.id.class_price_tv)
    TextView tv_order_price;
    @BindView(R.id.class_price_small_tv)
    TextView tv_order_price_small;
    @BindView(R.id.order_totalprice_tv)
    TextView tv_order_totalprice;
    @BindView(R.id.order_num_tv)
    TextView tv_order_num;
    @BindView(R.id.order_create_tv)
    TextView tv_create_time;

    @BindView(R.id.ll_express_root)
    View ll_express_root;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_track_no)
    TextView tv_track_no;

    /**
     * setDataView shows these three views together for a payStatus of 1 and hides them together
     * for any other status.
     */
    @BindView(R.id.bottom_divider)
    View bottom_divider;
    @BindView(R.id.ll_bottom_bar)
    View ll_bottom_bar;
    @BindView(R.id.tv_final_pay)
    TextView tv_final_pay;
    @BindView(R.id.tv_submit_order)
    View tv_submit_order;

    /**
     * Read from the launching intent in parseIntent. Only its order id and pay status are used:
     * the id to fetch details, the status to decide on the pay bar.
     */
    private OrderInfo orderInfo;
    /**
     * Null until loadData's first response with non-null data. The pay methods and click handlers
     * dereference it, and they are wired only inside setDataView, after it is set.
     */
    OrderDetails orderDetails;

    /**
     * Built in setDataView and handed to the pay-success screen by onEvent. It is still null if a
     * pay event arrives before details have loaded.
     */
    private ConfirmOrder mConfirmOrder;
    /**
     * Parsed from getPaidAmount in setDataView; it stays 0 when that parse throws.
     */
    float needPayMoney;


    /**
     * Puts the OrderInfo under ORDER_FLAG, the key parseIntent reads back. Any other launcher must
     * supply extras with that key.
     */
    public static void jumpToOrderDetails(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_FLAG, orderInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Requires extras: with none, getExtras returns null and this line throws. A missing key
        // leaves orderInfo null, and loadData dereferences it at once.
        orderInfo = (OrderInfo) intent.getExtras().getSerializable(ORDER_FLAG);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        mToolbar.setMainTitle("\u8ba2\u5355\u8be6\u60c5");
        setupToolbarTowhite();
        loadData();
    }

    /**
     * 获取APP 的订单信息
     */
    final void alipay() {
        // Pay-type code 1 asks the server for an Alipay order string (getAliParam). PayTask.payV2
        // blocks until the Alipay flow ends, so it runs on a new thread. Its result map is posted
        // to mHandler, tagged SDK_PAY_FLAG, instead of being handled here.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService
                        .class).weixinpay(orderDetails.getOrderId() + "", UserManager.getUserIdStr(), 1), "", new OnFetchListener<WeixinPayWrap>() {

                    @Override
                    public void onSuccess(WeixinPayWrap httpResult) {
                        // A null result is dropped without feedback, and so is a result whose
                        // request did not succeed.
                        if (httpResult == null) {
                            return;
                        }
                        if (httpResult.isRequestSuccess()) {
                            final String sign3 = httpResult.getData().getAliParam();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask needs an Activity, hence the explicit outer this
                                    // rather than mContext. The true argument lets the SDK show
                                    // its own loading UI.
                                    PayTask alipay = new PayTask(OrderDetailsActivity.this);
                                    Map<String, String> result = alipay.payV2(sign3, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }

                    @Override
                    public void onError(HttpError error) {
                        HmUtil.showToast(error.getErrorMessage());
                    }
                });
    }

    /**
     * 花呗分期: pay type 5 with the chosen number of instalments, paid through Alipay as in alipay().
     */
    final void huabeiPay(int installments) {
        // Same flow as alipay(), but through aliFenqipay, with pay-type code 5 and the instalment
        // count the dialog reported.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService
                        .class).aliFenqipay(orderDetails.getOrderId() + "", UserManager.getUserIdStr(), 5, installments), "", new OnFetchListener<WeixinPayWrap>() {

                    @Override
                    public void onSuccess(WeixinPayWrap httpResult) {
                        if (httpResult != null && httpResult.isRequestSuccess()) {
                            final String sign3 = httpResult.getData().getAliParam();
                            // Posts through the same mHandler and the same SDK_PAY_FLAG tag as
                            // alipay(), so both Alipay routes end in the same result handling.
                            new Thread(() -> {
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = new PayTask(OrderDetailsActivity.this).payV2(sign3, true);
                                mHandler.sendMessage(msg);
                            }).start();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        HmUtil.showToast(error.getErrorMessage());
                    }
                });
    }

    /**
     * 获取APP 的订单信息
     */
    final void weixinPay() {
        // Pay-type code 2 returns WeChat parameters in getWxParam. They are copied into a
        // Paidwater and passed to wxplay. The final result is not read here; onEvent handles it as
        // an UpdateWxpayEvent.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService
                        .class).weixinpay(orderDetails.getOrderId() + "", UserManager.getUserIdStr(), 2), "", new OnFetchListener<WeixinPayWrap>() {

                    @Override
                    public void onSuccess(WeixinPayWrap httpResult) {
                        if (httpResult.isRequestSuccess()) {
                            WxParam weixinPay = httpResult.getData().getWxParam();
                            // Prepay id, sign and nonce must all be present, while appid,
                            // timestamp and partner id are copied without checks. If any of the
                            // three checked fields is null, the server's reason from getInfoMap is
                            // toasted instead.
                            if (weixinPay != null && weixinPay.getPrepayid() != null && weixinPay.getSign() != null && weixinPay.getNoncestr() != null) {
                                Paidwater paidwater = new Paidwater();
                                paidwater.setNoncestr(weixinPay.getNoncestr());
                                paidwater.setAppid(weixinPay.getAppid());
                                paidwater.setTimestamp(weixinPay.getTimestamp());
                                paidwater.setSign(weixinPay.getSign());
                                paidwater.setPrepayid(weixinPay.getPrepayid());
                                paidwater.setPartnerid(weixinPay.getPartnerid());
                                wxplay(paidwater);
                            } else {
                                HmUtil.showToast(httpResult.getInfoMap().getReason());
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        HmUtil.showToast(error.getErrorMessage());
                    }
                });
    }

    /**
     * Registers the app id from the server response with the WeChat SDK, then sends a PayReq.
     * packageValue is the fixed Sign=WXPay literal that the WeChat app-pay request uses. sendReq
     * only launches WeChat and returns nothing that is checked here.
     */
    private void wxplay(Paidwater paidwater) {
        HmUtil.showToast("\u6b63\u5728\u6253\u5f00\u5fae\u4fe1...");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, paidwater.getAppid());
        api.registerApp(paidwater.getAppid());
        PayReq request = new PayReq();
        request.appId = paidwater.getAppid();
        request.partnerId = paidwater.getPartnerid();
        request.prepayId = paidwater.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = paidwater.getNoncestr();
        request.timeStamp = paidwater.getTimestamp();
        request.sign = paidwater.getSign();
        api.sendReq(request);
    }

    @Override
    protected boolean needLoading() {
        return true;
    }

    @Override
    protected void onRetryBtnClicked() {
        super.onRetryBtnClicked();
        // A retry re-runs the full fetch. On success it replaces orderDetails and rewrites every
        // view.
        loadData();
    }

    private void loadData() {
        showLoading();
        new ApiHelper.Builder()
                .context(mContext)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService
                        .class).getOrderDetails(orderInfo.getOrderId()), "", new OnFetchListener<OrderDetailsWrap>() {

                    @Override
                    public void onSuccess(OrderDetailsWrap httpResult) {
                        hideLoading();
                        // A response with null data hides the loading view but leaves the views
                        // unfilled, and orderDetails keeps any earlier value.
                        if (httpResult.getData() != null) {
                            orderDetails = httpResult.getData();
                            setDataView();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        // On error the empty state replaces the loading view, and orderDetails is
                        // left unchanged.
                        showDataEmpty();
                        HmUtil.showToast(error.getErrorMessage());
                    }
                });
    }

    private void setDataView() {
        // Name and mobile are joined with a comma. Through string concatenation, a null field
        // prints as the text null.
        tv_receiver_name.setText(orderDetails.getReceiverName() + "," + orderDetails.getReceiverMobile());
        tv_receiver_address.setText(orderDetails.getReceiverAddress());
        GlideUtil.loadImageWithRound(iv_order, orderDetails.getCourseImageUrl(), R.drawable.default_img_square_small);
        tv_order_title.setText(orderDetails.getCourseName());
        tv_order_time.setText("\u6709\u6548\u671f\u81f3" + HmUtil.formatTime("yyyy\u5e74MM\u6708dd\u65e5", orderDetails.getUseEndTime()));
        // The paid amount fills both the item price and the order total, while the course price is
        // drawn struck through beside it.
        tv_order_price.setText("\u00a5" + orderDetails.getPaidAmount());
        tv_order_price_small.setText("\u00a5" + orderDetails.getCoursePrice());
        // setFlags replaces all paint flags, so anti-aliasing is added again alongside the
        // strike-through.
        tv_order_price_small.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_order_totalprice.setText("\u00a5" + orderDetails.getPaidAmount());
        tv_order_num.setText(orderDetails.getOrderNumber());
        tv_create_time.setText(HmUtil.formatTime("yyyy\u5e74MM\u6708dd\u65e5", orderDetails.getOrderTime()));
        // Any Float.valueOf here throws on a null or non-numeric string, skipping every later line
        // of the block: "12.50" parses to 12.5f, but "" or null throws. needPayMoney then stays 0,
        // tv_final_pay keeps its layout text and the pay-success screen's prices stay 0; the
        // confirm-order object it gets is made before any amount is parsed.
        try {
            mConfirmOrder = new ConfirmOrder();
            mConfirmOrder.publicityImageUrl = orderDetails.getCourseImageUrl();
            mConfirmOrder.name = orderDetails.getCourseName();
            mConfirmOrder.useEndTime = orderDetails.getUseEndTime();
            mConfirmOrder.receiverName = orderDetails.getReceiverName();
            mConfirmOrder.receiverMobile = orderDetails.getReceiverMobile();
            mConfirmOrder.address =  orderDetails.getReceiverAddress();
            // 校验总金额格式
            Float.valueOf(orderDetails.getTotalAmount());
            needPayMoney = Float.valueOf(orderDetails.getPaidAmount());
            tv_final_pay.setText("\u00a5" + orderDetails.getPaidAmount());
            mConfirmOrder.activityPrice = Float.valueOf(orderDetails.getCourseActivityPrice());
            mConfirmOrder.price = Float.valueOf(orderDetails.getCoursePrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发货状态
        if (orderDetails != null && orderDetails.isDelivered()) {
            ll_express_root.setVisibility(View.VISIBLE);
            tv_express_name.setText(orderDetails.expressName + "");
            tv_track_no.setText(orderDetails.trackingNumber + "");
        } else {
            ll_express_root.setVisibility(View.GONE);
        }

        // With a null orderInfo, the pay bar and the course-cell click keep whatever state the
        // layout gave them.
        if (orderInfo != null) {
            if (orderInfo.getPayStatus() == 1) {
                bottom_divider.setVisibility(View.VISIBLE);
                ll_bottom_bar.setVisibility(View.VISIBLE);
                tv_final_pay.setVisibility(View.VISIBLE);

                // Tapping the course cell opens the course detail page, passing false here and
                // true in the other branch.
                findViewById(R.id.root_cell).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDetailActivity.navigate(mContext, orderDetails.getCourseName(), orderDetails.getCourseId(), false);
                    }
                });

                // Each tap first asks the server whether this user already owns the course, and
                // only then offers payment.
                RxViewUtil.setClick(tv_submit_order, view -> {
                    new ApiHelper.Builder()
                            .loadingType(LoadingType.DIALOG_LOADING)
                            .loadingTip("\u52a0\u8f7d\u4e2d...")
                            .context(mContext)
                            .build()
                            .fetch(ApiServiceFactory.create(OrderApiService
                                    .class).getUserIsBuyCourse(orderDetails.getCourseId(), UserManager.getUserIdStr()), "", new OnFetchListener<CheckOrderWrap>() {

                                @Override
                                public void onSuccess(CheckOrderWrap httpResult) {
                                    // Only an isBuy of -1 opens the pay-type dialog. Any other
                                    // value, or a null result, shows the already-bought toast.
                                    if (httpResult != null && httpResult.getData().isBuy == -1) {
                                        List<HuabeiInfo> huabeiInfos = new ArrayList<>();
                                        // 3,6,12 三个分期数
                                        huabeiInfos.add(orderDetails.hbFqInfo3);
                                        huabeiInfos.add(orderDetails.hbFqInfo6);
                                        huabeiInfos.add(orderDetails.hbFqInfo12);

                                        // Each choice calls the matching pay method, which fetches
                                        // its own signed parameters. Quitting the dialog does
                                        // nothing.
                                        SelectedPayTypeDialog.showWithDefault(mContext,
                                                new SelectedPayTypeDialog.OnSelectPayTypeListener() {
                                                    @Override
                                                    public void onWeixinPaySelected() {
                                                        weixinPay();
                                                    }

                                                    @Override
                                                    public void onAliPaySelected() {
                                                        alipay();
                                                    }

                                                    @Override
                                                    public void onHuabeiPaySelected(int installments) {
                                                        huabeiPay(installments);
                                                    }

                                                    @Override
                                                    public void onSelectQuitPay() {

                                                    }
                                                }, huabeiInfos);
                                    } else {
                                        HmUtil.showToast("\u8bfe\u7a0b\u5df2\u8d2d\u4e70\uff0c\u8bf7\u52ff\u91cd\u590d\u8d2d\u4e70!");
                                    }
                                }
                            });
                });

            } else {
                // Any pay status other than 1 hides the pay bar and its amount.
                bottom_divider.setVisibility(View.GONE);
                ll_bottom_bar.setVisibility(View.GONE);
                tv_final_pay.setVisibility(View.GONE);

                findViewById(R.id.root_cell).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDetailActivity.navigate(mContext, orderDetails.getCourseName(), orderDetails.getCourseId(), true);
                    }
                });
            }
        }
    }

    /**
     * The tag that alipay and huabeiPay put in msg.what. PayHandler switches on it and ignores
     * every other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 同步返回支付之后的结果，不是服务器返回的...
     */
    public static class PayHandler extends Handler {
        /**
         * Wraps the SDK's result map in PayResult. Only status 9000 sends PaySuccessEvent; any
         * other status only shows a toast.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG messages, msg.obj is the Map that payV2 returned, which is
                    // why the unchecked cast holds.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        HmUtil.sendEvent(new PaySuccessEvent());
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        HmUtil.showToast("\u652f\u4ed8\u5931\u8d25");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event != null && event != null) {
            // errCode 0 counts as success. Any other code shows errStr as a toast when it is
            // non-empty and is otherwise silent, leaving the user on this screen.
            if (event instanceof UpdateWxpayEvent) {
                UpdateWxpayEvent wxpayEvent = (UpdateWxpayEvent) event;
                if (wxpayEvent.errCode == 0) {
                    // This screen receives mConfirmOrder, whose prices stay 0 if the amounts in
                    // setDataView failed to parse.
                    PaySuccessActivity.navigate(mContext, mConfirmOrder);
                    //关闭当前并刷新列表
                    HmUtil.sendEvent(new UpdateOrderListEvent());
                    // Runs only after the success screen has been started and the list-refresh
                    // event has been sent.
                    finishSelf();
                } else if (!TextUtils.isEmpty(wxpayEvent.errStr)) {
                    HmUtil.showToast(wxpayEvent.errStr);
                }
            } else if (event instanceof PaySuccessEvent) {
                // PaySuccessEvent takes the same success path as WeChat's errCode 0, but carries
                // no status to check.
                PaySuccessActivity.navigate(mContext, mConfirmOrder);
                //关闭当前并刷新列表
                HmUtil.sendEvent(new UpdateOrderListEvent());
                finishSelf();
            }
        }
    }

    @Override
    public int getInflateLayoutId() {
        // This layout must contain every id that the view binding requires, plus root_cell, which
        // setDataView looks up directly.
        return R.layout.activity_order_details;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
