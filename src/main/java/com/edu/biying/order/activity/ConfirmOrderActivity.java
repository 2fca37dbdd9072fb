/*
 * A checkout screen for one course: it loads confirmation data for the course, shows the receiver,
 * the coupon and the prices, submits the order, and then takes payment through Alipay, Alipay
 * instalments or WeChat Pay. State is shared through fields: fetchOrderDetail fills mConfirmOrder
 * and the receiver fields, and every setup method reads them, so setupConfirm must only run after
 * that fetch succeeds. The submit click stores mCreateOrderBean, whose order id every payment
 * method needs. Alipay results come back through mHandler as a PaySuccessEvent, and WeChat results
 * arrive as an UpdateWxpayEvent. onEvent then opens PaySuccessActivity, asks the order list to
 * refresh, and closes this screen.
 */
package com.edu.biying.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.NumCalcUtil;
import com.albemex.base.util.RxViewUtil;
import com.alipay.sdk.app.PayTask;
import com.edu.biying.R;
import com.edu.biying.api.OrderApiService;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.coupon.bean.Coupon;
import com.edu.biying.coupon.bean.HuabeiInfo;
import com.edu.biying.event.AddressEvent;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.order.bean.ConfirmOrder;
import com.edu.biying.order.bean.ConfirmOrderWrap;
import com.edu.biying.order.bean.CreateOrderBean;
import com.edu.biying.order.bean.CreateOrderWrap;
import com.edu.biying.order.bean.Paidwater;
import com.edu.biying.order.bean.PayResult;
import com.edu.biying.order.bean.WeixinPayWrap;
import com.edu.biying.order.bean.WxParam;
import com.edu.biying.order.dialog.SelectedPayTypeDialog;
import com.edu.biying.user.activity.MyAddressListActivity;
import com.edu.biying.user.bean.Address;
import com.edu.biying.user.bean.OrderDetails;
import com.edu.biying.user.bean.OrderDetailsWrap;
import com.edu.biying.widget.BuyNeedKnowDailog;
import com.edu.biying.wxapi.PaySuccessEvent;
import com.edu.biying.wxapi.UpdateWxpayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 填写订单界面， 之后调起支付界面
 */
public class ConfirmOrderActivity extends BaseButterKnifeActivity {

    /**
     * Created order returned by submitOrder; huabeiPay, alipay and weixinPay read its order id, so
     * they are only reached after a successful submit.
     */
    CreateOrderBean mCreateOrderBean;
    /**
     * Server confirmation data; null until fetchOrderDetail succeeds, then read by every setup
     * method and handed to PaySuccessActivity on success.
     */
    ConfirmOrder mConfirmOrder;

    /**
     * Message code that both Alipay threads put on their result messages; PayHandler acts only on
     * this code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receiver mobile, name, address text and address id; seeded from mConfirmOrder, replaced by
     * AddressEvent, and checked on submit when an address is required, where an addressId of 0
     * counts as no address chosen.
     */
    private String mobile;
    private String name;
    private String address;
    private int addressId;

    /**
     * Intent extra keys written by navigate and read back by parseIntent; both sides must use the
     * same constants.
     */
    public static final String COURSE_ID_FLAG = "COURSE_ID_FLAG";
    public static final String NEED_ADDRESS_FLAG = "NEED_ADDRESS_FLAG";
    /**
     * Receiver block, hidden in initView unless the course needs a delivery address.
     */
    @BindView(R.id.address_rootview)
    View address_rootview;


    @BindView(R.id.tv_person_and_phone)
    TextView tv_person_and_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_modify)
    ImageView img_modify;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;
    @BindView(R.id.tv_special_price)
    TextView tv_special_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_price2)
    TextView tv_total_price2;
    @BindView(R.id.tv_final_pay)
    TextView tv_final_pay;
    /**
     * Submit button; each setupOrder call rebinds its click handler with the current state.
     */
    @BindView(R.id.tv_submit_order)
    TextView tv_submit_order;
    /**
     * Holds the coupon rows; setupCouponList clears it and rebuilds it.
     */
    @BindView(R.id.ll_coupon_list_root)
    LinearLayout ll_coupon_list_root;

    /**
     * Course id, 0 if the extra is missing; sent to getConfirmOrderInfo and submitOrder.
     */
    private int courseId;
    private boolean needAddress;

    /**
     * Verified users go straight to the screen. Others first see BuyNeedKnowDailog, and the screen
     * starts only from its OK callback, so dismissing the dialog any other way starts nothing.
     * Both paths put the same two extras.
     */
    public static void navigate(Context context, int courseId, boolean needAddress) {

        if (UserManager.isVerified()) {
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            intent.putExtra(COURSE_ID_FLAG, courseId);
            intent.putExtra(NEED_ADDRESS_FLAG, needAddress);
            context.startActivity(intent);
        } else {
            BuyNeedKnowDailog dialog = new BuyNeedKnowDailog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_need_know, null);
            dialog.setView(view);
            dialog.setOkCallback(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                    intent.putExtra(COURSE_ID_FLAG, courseId);
                    intent.putExtra(NEED_ADDRESS_FLAG, needAddress);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        courseId = intent.getIntExtra(COURSE_ID_FLAG, 0);
        needAddress = intent.getBooleanExtra(NEED_ADDRESS_FLAG, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mToolbar.setMainTitle("确认订单");

        if (!needAddress) {
            address_rootview.setVisibility(View.GONE);
        } else {
            address_rootview.setVisibility(View.VISIBLE);
        }

        fetchOrderDetail();

    }


    /**
     * Runs once per successful fetch. setupOrder comes last so the totals and submit handler are
     * built after the coupon rows and the cell.
     */
    private void setupConfirm() {
        setupAddress();
        setupCouponList();
        setupCell();
        setupOrder();
    }

    /**
     * Shows "mobile,name" only when both are non-empty (mobile "m" and name "n" give "m,n");
     * otherwise the line is blank. The edit icon opens the address list, and the choice made there
     * returns as an AddressEvent in onEvent.
     */
    private void setupAddress() {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(name)) {
            tv_person_and_phone.setText("");
        } else {
            tv_person_and_phone.setText(mobile + "," + name);
        }

        if (TextUtils.isEmpty(address)) {
            tv_address.setText("");
        } else {
            tv_address.setText("" + address);
        }

        RxViewUtil.setClick(img_modify, v -> {
            MyAddressListActivity.jumpToMyAddeess(mContext, 0);
        });

    }

    /**
     * Coupon the user tapped, compared by reference. It starts null, so no discount applies until
     * a row is tapped.
     */
    private Coupon mCheckedCoupon = null;

    /**
     * Check mark of the previously selected row, hidden when another row is chosen.
     */
    ImageView mLastCheckImageView = null;

    /**
     * The list only ever holds mConfirmOrder.coupon, so at most one row is added. A row's check
     * mark is visible only when mCheckedCoupon is that exact object.
     */
    private void setupCouponList() {

        ll_coupon_list_root.removeAllViews();

        //选中的优惠券
        List<Coupon> couponList = new ArrayList<>();
        if (mConfirmOrder.coupon != null) {
            couponList.add(mConfirmOrder.coupon);
        }

        if (couponList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (Coupon coupon : couponList) {
                View item = inflater.inflate(R.layout.item_course_confirm_coupon, ll_coupon_list_root, false);
                ll_coupon_list_root.addView(item, layoutParams);
                TextView tv_coupon_name = item.findViewById(R.id.tv_coupon_name);
                tv_coupon_name.setText(coupon.name);
                TextView tv_coupon_value = item.findViewById(R.id.tv_coupon_value);
                tv_coupon_value.setText(HmUtil.formatPriceString(coupon.couponValue, true));
                ImageView img_check = item.findViewById(R.id.img_check);
                if (mCheckedCoupon == coupon) {
                    img_check.setVisibility(View.VISIBLE);
                } else {
                    img_check.setVisibility(View.GONE);
                }

                // Tapping the selected row again returns early, so a chosen coupon is never
                // cleared here. A new choice moves the check mark and recomputes the totals
                // through setupOrder.
                RxViewUtil.setClick(item, v -> {
                    if (mCheckedCoupon == coupon) {
                        return;
                    }

                    mCheckedCoupon = coupon;
                    if (mLastCheckImageView != null) {
                        mLastCheckImageView.setVisibility(View.GONE);
                    }
                    img_check.setVisibility(View.VISIBLE);
                    mLastCheckImageView = img_check;
                    setupOrder();
                });
            }
        }
    }

    /**
     * Fills the course cell: image with a placeholder, name, end time from useEndTime, activity
     * price, and the list price shown with a line through it.
     */
    private void setupCell() {

        GlideUtil.loadImage(imageView, mConfirmOrder.appImageUrl, R.drawable.default_img_rectangle);
        tv_course_name.setText(mConfirmOrder.name);
        tv_valid_time.setText(HmUtil.formatTime(null, mConfirmOrder.useEndTime));
        tv_special_price.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));
        tv_price.setText(HmUtil.formatPriceString(mConfirmOrder.price, true));
        HmUtil.addMiddleLineToTextView(tv_price);
    }


    /**
     * Both total labels always show activityPrice. The final amount is activityPrice when no
     * coupon is chosen, and otherwise NumCalcUtil.calc applied to activityPrice, the coupon value
     * and 2.
     */
    private void setupOrder() {

        tv_total_price.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true) );

        if (mCheckedCoupon != null) {
            tv_total_price2.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));
            tv_final_pay.setText(HmUtil.formatPriceString(NumCalcUtil.calc(mConfirmOrder.activityPrice, mCheckedCoupon.couponValue,
                    2), true));
        } else {
            tv_total_price2.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));
            tv_final_pay.setText(HmUtil.formatPriceString(mConfirmOrder.activityPrice, true));
        }

        // The address check applies only when needAddress is true. For example, needAddress true
        // with addressId 0 stops the submit with a toast even if the name and mobile are set.
        RxViewUtil.setClick(tv_submit_order, view -> {

            if (needAddress && (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(name) || addressId == 0)) {
                HmUtil.showToast("请选择收货地址");
                return;
            }


            // Stays null when no coupon was tapped, so the request carries no coupon id.
            Integer couponId = null;
            if (mCheckedCoupon != null) {
                couponId = mCheckedCoupon.couponId;
            }
            // Sends the user id, course id, address id (0 when none was chosen), optional coupon
            // id and the fixed source "APP"; a dialog spinner covers the request.
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("提交订单中...")
                    .build()
                    .fetch(ApiServiceFactory.create(OrderApiService.class)
                            .submitOrder(UserManager.getUserIdStr(),
                                    courseId,
                                    addressId,
                                    couponId,
                                    "APP"), "", new ApiHelper.OnFetchListener<CreateOrderWrap>() {
                        @Override
                        public void onSuccess(CreateOrderWrap entity) {
                            // A null reply, or one with no order inside, counts as a failed submit.
                            if (entity == null || entity.getData() == null) {
                                HmUtil.showToast("提交订单失败");
                                return;
                            }

                            // Stored on the activity because the pay methods started later from
                            // the dialog read it.
                            mCreateOrderBean = entity.getData();


                            // When isNeedPay is true, the code goes on to fetch the order details
                            // and offer payment. When it is false, the code takes the success path
                            // without paying.
                            if (mCreateOrderBean != null) {
                                //判断是否需要支付
                                if (mCreateOrderBean.isNeedPay()) {
                                    HmUtil.showToast("提交订单成功");

                                } else {
                                    // onEvent opens the receipt and refreshes the order list.
                                    HmUtil.sendEvent(new PaySuccessEvent());
                                    finishSelf();
                                    return;
                                }
                            }

                            // A second request loads details for the new order to get the
                            // instalment info; hideLoading runs once it succeeds.
                            new ApiHelper.Builder()
                                    .context(mContext)
                                    .build()
                                    .fetch(ApiServiceFactory.create(UserApiService.class)
                                            .getOrderDetails(
                                                    mCreateOrderBean.getOrderId()
                                            ), "", new ApiHelper.OnFetchListener<OrderDetailsWrap>() {
                                        @Override
                                        public void onSuccess(OrderDetailsWrap entity) {
                                            hideLoading();
                                            // With no detail data, no payment dialog appears and
                                            // the order simply stays open on this screen.
                                            if (entity.getData() != null) {
                                                OrderDetails orderDetails = entity.getData();

                                                // Instalment info for 3, 6 and 12 terms, passed to
                                                // the dialog in that order.
                                                List<HuabeiInfo> huabeiInfoList = new ArrayList<>();
                                                huabeiInfoList.add(orderDetails.hbFqInfo3);
                                                huabeiInfoList.add(orderDetails.hbFqInfo6);
                                                huabeiInfoList.add(orderDetails.hbFqInfo12);


                                                // Each dialog choice starts one payment method.
                                                // Quitting does nothing here, so the user stays on
                                                // this screen.
                                                SelectedPayTypeDialog.showWithDefault(mContext, new SelectedPayTypeDialog.OnSelectPayTypeListener() {
                                                    @Override
                                                    public void onSelectQuitPay() {
                                                    }

                                                    @Override
                                                    public void onWeixinPaySelected() {
                                                        weixinPay();
                                                    }

                                                    @Override
                                                    public void onAliPaySelected() {
                                                        alipay();
                                                    }

                                                    @Override
                                                    public void onHuabeiPaySelected(int payType) {
                                                        huabeiPay(payType);
                                                    }
                                                }, huabeiInfoList);
                                            }
                                        }

                                        @Override
                                        public void onError(HttpError e) {
                                            showDataEmpty();
                                            HmUtil.showToast(e.getErrorMessage());
                                        }
                                    });
                        }

                        @Override
                        public void onError(HttpError e) {
                            HmUtil.showToast(e.getErrorMessage());
                        }
                    });


        });

    }

    /**
     * 花呗分期
     *
     * @param branch 分期期数
     */
    final void huabeiPay(int branch) {
        // Asks aliFenqipay for an Alipay order string, passing the order id as text, the user id,
        // the fixed code 5 and the chosen term count. The payment runs on a new thread because
        // payV2 blocks until the user finishes. Its result map is posted to mHandler, which turns
        // it into success or failure.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .aliFenqipay("" + mCreateOrderBean.getOrderId(),
                                UserManager.getUserIdStr(),
                                5,
                                branch), "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                    @Override
                    public void onSuccess(WeixinPayWrap entity) {
                        // A null reply or one whose request did not succeed does nothing beyond
                        // closing the loading dialog.
                        if (entity != null && entity.isRequestSuccess()) {
                            final String param = entity.getData().getAliParam();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                    // The raw result map travels as msg.obj and is unpacked by
                                    // PayResult in PayHandler.
                                    Map<String, String> result = alipay.payV2(param, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    public void onError(HttpError e) {
                        HmUtil.showToast(e.getErrorMessage());
                    }
                });

    }

    /**
     * 支付宝支付
     */

    final void alipay() {
        // Same flow as huabeiPay, but the payment string comes from the weixinpay endpoint with
        // the fixed code 1, and the Alipay parameter is read from the reply.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .weixinpay("" + mCreateOrderBean.getOrderId(),
                                UserManager.getUserIdStr(),
                                1
                        ), "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                    @Override
                    public void onSuccess(WeixinPayWrap entity) {
                        if (entity != null && entity.isRequestSuccess()) {
                            final String param = entity.getData().getAliParam();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(param, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    public void onError(HttpError e) {
                        HmUtil.showToast(e.getErrorMessage());
                    }
                });
    }

    /**
     * Runs on the thread that created it, which is the activity's thread because mHandler is built
     * as a field initializer. Success only posts a PaySuccessEvent, so navigating away happens in
     * onEvent, not here; any other status shows a failure toast.
     */
    public static class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        HmUtil.sendEvent(new PaySuccessEvent());

                    } else {
                        HmUtil.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shared by huabeiPay and alipay; their background threads post here so the result is handled
     * off the pay thread.
     */
    private Handler mHandler = new PayHandler();


    /**
     * Requests WeChat payment parameters with the fixed code 2. A prepay id, sign and nonce must
     * all be present before the call goes to wxplay; otherwise the server's reason is shown. A
     * reply whose request failed does nothing.
     */
    final void weixinPay() {

        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .weixinpay("" + mCreateOrderBean.getOrderId(),
                                UserManager.getUserIdStr(),
                                2
                        ), "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                    @Override
                    public void onSuccess(WeixinPayWrap entity) {
                        if (entity.isRequestSuccess()) {
                            WxParam wxParam = entity.getData().getWxParam();
                            if (wxParam != null
                                    && wxParam.getPrepayid() != null && wxParam.getSign() != null && wxParam.getNoncestr() != null) {
                                // Copies the six fields wxplay needs into a Paidwater, which is
                                // then the only input to the WeChat request.
                                Paidwater paidwater = new Paidwater();
                                paidwater.setNoncestr(wxParam.getNoncestr());
                                paidwater.setAppid(wxParam.getAppid());
                                paidwater.setTimestamp(wxParam.getTimestamp());
                                paidwater.setSign(wxParam.getSign());
                                paidwater.setPrepayid(wxParam.getPrepayid());
                                paidwater.setPartnerid(wxParam.getPartnerid());
                                wxplay(paidwater);
                            } else {
                                HmUtil.showToast(entity.getInfoMap().getReason());
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError e) {
                        HmUtil.showToast(e.getErrorMessage());
                    }
                });

    }

    @Override
    protected boolean needLoading() {
        return true;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Registers the app id from the reply with the WeChat SDK, builds a PayReq from the copied
     * fields plus the fixed package value, and sends it. The outcome later reaches onEvent as an
     * UpdateWxpayEvent.
     */
    private void wxplay(final Paidwater paidwater) {

        HmUtil.showToast("正在打开微信...");
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, paidwater.getAppid());
        mWxApi.registerApp(paidwater.getAppid());
        PayReq request = new PayReq();
        request.appId = paidwater.getAppid();
        request.partnerId = paidwater.getPartnerid();
        request.prepayId = paidwater.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = paidwater.getNoncestr();
        request.timeStamp = paidwater.getTimestamp();
        request.sign = paidwater.getSign();
        mWxApi.sendReq(request);

    }


    /**
     * 获取订单详情
     */
    private void fetchOrderDetail() {
        showLoading();
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .getConfirmOrderInfo(courseId, UserManager.getUserIdStr())
                        , "", new ApiHelper.OnFetchListener<ConfirmOrderWrap>() {
                            @Override
                            public void onSuccess(ConfirmOrderWrap entity) {
                                // The reply's data is used without a null check, and the lines
                                // below read from it.
                                mConfirmOrder = entity.getData();
                                mobile = mConfirmOrder.receiverMobile;
                                name = mConfirmOrder.receiverName;
                                address = mConfirmOrder.address;
                                addressId = mConfirmOrder.addressId;
                                setupConfirm();

                                hideLoading();
                            }

                            @Override
                            public void onError(HttpError e) {
                                HmUtil.showToast(e.getErrorMessage());
                                showNetError();
                            }
                        });
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_confirm_order;
    }


    @Override
    public void onEvent(Object object) {
        super.onEvent(object);

        if (object == null) {
            return;
        }

        if (object instanceof AddressEvent) {
            Address mAddress = ((AddressEvent) object).mAddress;
            if (mAddress != null) {
                mobile = mAddress.getReceiverMobile();
                name = mAddress.getReceiverName();
                // Joins province, city and district with commas; for example "P", "C" and "D"
                // become "P,C,D".
                address = mAddress.getProvinceName() + "," + mAddress.getCityName() + "," + mAddress.getDistrictName();
                addressId = mAddress.getAddressId();
                // Only the address views are refreshed; the coupon and totals stay as they were,
                // and the next submit reads the new addressId.
                setupAddress();
            }
            return;
        }

        if (object == null) {
            return;
        }

        // errCode 0 is the success value; any other code keeps the user on this screen so they can
        // pay again.
        if (object instanceof UpdateWxpayEvent) {
            UpdateWxpayEvent wxPayEvent = (UpdateWxpayEvent) object;
            if (wxPayEvent.errCode == 0) {
                PaySuccessActivity.navigate(mContext, mConfirmOrder);
                HmUtil.sendEvent(new UpdateOrderListEvent());
                finishSelf();
            } else {
                if (!TextUtils.isEmpty(wxPayEvent.errStr)) {
                    HmUtil.showToast(wxPayEvent.errStr);
                }
            }

        } else if (object instanceof PaySuccessEvent) {
            //支付成功
            PaySuccessActivity.navigate(mContext, mConfirmOrder);
            HmUtil.sendEvent(new UpdateOrderListEvent());
            finishSelf();
        }
    }

}
