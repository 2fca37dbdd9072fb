/*
 * Lists the user's orders in a single fragment and drives payment for an order picked from that
 * list. A pay request arrives as an OrderListPayEvent. The course id is stored, the server is
 * asked whether the course is already bought, and only a reply of -1 opens a pay-type dialog
 * leading to weixinPay, alipay or huabeiPay. Each of these fetches signed parameters from
 * OrderApiService: the two Alipay paths run PayTask on a worker thread and post its result to
 * mHandler, while the WeChat path sends a PayReq through the WeChat SDK. Success events back in
 * onEvent open the stored course and request a list refresh.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.alipay.sdk.app.PayTask;
import com.edu.biying.R;
import com.edu.biying.api.OrderApiService;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.event.OrderListPayEvent;
import com.edu.biying.event.UpdataAddressEvent;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.order.bean.CheckOrderWrap;
import com.edu.biying.order.bean.Paidwater;
import com.edu.biying.order.bean.WeixinPayWrap;
import com.edu.biying.order.bean.WxParam;
import com.edu.biying.order.dialog.SelectedPayTypeDialog;
import com.edu.biying.user.fragment.MyOrderListFragment;
import com.edu.biying.wxapi.PaySuccessEvent;
import com.edu.biying.wxapi.UpdateWxpayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 展示所有订单
 */
public class MyOrderListActivity extends BaseActivity {
    /**
     * Message.what tag on every Alipay result posted to mHandler, from both alipay and huabeiPay.
     */
    private static final int SDK_PAY_FLAG = 1;      //阿里支付
    /**
     * Intent extra key written by jumpToOrderList and read back in parseIntent.
     */
    private static final String FLAG_FROM_TYPE = "flag_from_type";

    /**
     * Receives, as Message objects tagged SDK_PAY_FLAG, the result maps produced by the Alipay
     * worker threads.
     */
    private Handler mHandler = new ConfirmOrderActivity.PayHandler();
    /**
     * Course of the order being paid; set by each OrderListPayEvent and read by both success
     * branches of onEvent, so it is still 0 if a success event comes before any pay event.
     */
    private int courseId;

    /**
     * Created lazily by getContentFragment and kept so that address and order-list events can
     * force a refresh; the null checks in onEvent cover events that arrive before it exists.
     */
    private MyOrderListFragment myOrderListFragment;
    private int from_type;

    /**
     * fromType travels as the FLAG_FROM_TYPE extra and reads back as 0 when the extra is absent.
     */
    public static void jumpToOrderList(Context context, int fromType) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra(FLAG_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        from_type = intent.getIntExtra(FLAG_FROM_TYPE, 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("我的订单");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setupToolbarTowhite();
    }

    /**
     * Routes events by type through one if/else chain, so each event takes at most one branch;
     * null is dropped only after the base class has seen it.
     */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event == null) {
            return;
        }
        if (event instanceof UpdateWxpayEvent) {
            UpdateWxpayEvent payEvent = (UpdateWxpayEvent) event;
            // errCode 0 counts as a completed WeChat payment; any other code only shows errStr,
            // and shows nothing when errStr is empty.
            if (payEvent.errCode == 0) {
                // Opens the course that was just paid for, then asks for the order list to be
                // reloaded.
                CourseDetailActivity.navigate(mContext,"",courseId,true);
                HmUtil.sendEvent(new UpdateOrderListEvent());
                HmUtil.showToast("购买成功");
            } else if (!TextUtils.isEmpty(payEvent.errStr)) {
                HmUtil.showToast(payEvent.errStr);
            }
        } else if (event instanceof PaySuccessEvent) {
            CourseDetailActivity.navigate(mContext,"",courseId,true);
            HmUtil.sendEvent(new UpdateOrderListEvent());
            HmUtil.showToast("购买成功");
        } else if (event != null && event instanceof UpdataAddressEvent) {
            if (myOrderListFragment != null) {
                myOrderListFragment.forcePullToRefresh();
            }
        } else if (event != null && event instanceof UpdateOrderListEvent) {
            if (myOrderListFragment != null) {
                myOrderListFragment.forcePullToRefresh();
            }
        } else if (event != null && event instanceof OrderListPayEvent) {
            OrderListPayEvent orderListPayEvent = (OrderListPayEvent) event;

            // Stored before the async purchase check so the later success events can open this
            // course.
            courseId = orderListPayEvent.courseId;
            // Installment options in the fixed order 3, 6, 12, handed to the pay dialog along with
            // the pay callbacks.
            final List huabeiInfos = new ArrayList<>();
            huabeiInfos.add(orderListPayEvent.hbFqInfo3);
            huabeiInfos.add(orderListPayEvent.hbFqInfo6);
            huabeiInfos.add(orderListPayEvent.hbFqInfo12);

            final String orderId = orderListPayEvent.orderId;
            // Shows a loading dialog while the server checks whether this user already bought
            // courseId.
            new ApiHelper.Builder()
                    .loadingType(LoadingType.DIALOG_LOADING).loadingTip("加载中...").context(mContext).build().fetch(ApiServiceFactory.create(OrderApiService.class).getUserIsBuyCourse(courseId, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<CheckOrderWrap>() {
                @Override
                public void onSuccess(CheckOrderWrap data) {
                    // isBuy of -1 is the only value that lets payment go on; any other value, or a
                    // null wrapper, shows the already-purchased toast instead.
                    if (data != null && data.getData().isBuy == -1) {
                        SelectedPayTypeDialog.showWithDefault(mContext, new SelectedPayTypeDialog.OnSelectPayTypeListener() {
                            @Override
                            public void onWeixinPaySelected() {
                                weixinPay(orderId);
                            }

                            @Override
                            public void onAliPaySelected() {
                                alipay(orderId);
                            }

                            @Override
                            public void onHuabeiPaySelected(int period) {
                                huabeiPay(orderId, period);
                            }

                            // Leaving the dialog without a choice starts no request.
                            @Override
                            public void onSelectQuitPay() {

                            }
                        }, huabeiInfos);
                    } else {
                        HmUtil.showToast("课程已购买，请勿重复购买!");
                    }
                }
            });
        }
    }

    /**
     * Requests signed Alipay installment parameters with the fixed type argument 5 and the period
     * chosen in the dialog, then runs the same PayTask flow as alipay.
     */
    private void huabeiPay(final String orderId, int stage) {
        new ApiHelper.Builder().context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                                .aliFenqipay(orderId + "", UserManager.getUserIdStr(), 5, stage),
                        "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                            @Override
                            public void onSuccess(WeixinPayWrap data) {
                                // A null or unsuccessful response does nothing; only request
                                // errors reach onError and show a toast.
                                if (data != null && data.isRequestSuccess()) {
                                    final String sign3 = data.getData().getAliParam();
                                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs
                                    // on a new thread, and its result map goes to mHandler rather
                                    // than being handled here.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(MyOrderListActivity.this);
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
     * Fetches the order's Alipay sign string from the weixinpay endpoint with type argument 1,
     * reads it through getAliParam, and passes it to PayTask as huabeiPay does.
     */
    private void alipay(String orderId) {
        new ApiHelper.Builder().context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                                .weixinpay(orderId + "", UserManager.getUserIdStr(), 1),
                        "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                            @Override
                            public void onSuccess(WeixinPayWrap data) {
                                if (data != null && data.isRequestSuccess()) {
                                    final String sign3 = data.getData().getAliParam();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(MyOrderListActivity.this);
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
     * Calls the same endpoint as alipay, but with type argument 2, and reads the WeChat parameter
     * object instead of the Alipay string.
     */
    private void weixinPay(String orderId) {
        new ApiHelper.Builder().context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                                .weixinpay(orderId + "", UserManager.getUserIdStr(), 2),
                        "", new ApiHelper.OnFetchListener<WeixinPayWrap>() {
                            @Override
                            public void onSuccess(WeixinPayWrap data) {
                                if (data.isRequestSuccess()) {
                                    WxParam wxDto = data.getData().getWxParam();
                                    // Prepay id, sign and nonce must all be present, or the
                                    // server's reason is shown and WeChat is not opened; appid,
                                    // timestamp and partner id are copied without a check.
                                    if (wxDto != null && wxDto.getPrepayid() != null && wxDto.getSign() != null && wxDto.getNoncestr() != null) {
                                        // Gathers the fields into one Paidwater so wxplay takes a
                                        // single object.
                                        Paidwater params = new Paidwater();
                                        params.setNoncestr(wxDto.getNoncestr());
                                        params.setAppid(wxDto.getAppid());
                                        params.setTimestamp(wxDto.getTimestamp());
                                        params.setSign(wxDto.getSign());
                                        params.setPrepayid(wxDto.getPrepayid());
                                        params.setPartnerid(wxDto.getPartnerid());
                                        wxplay(params);
                                    } else {
                                        HmUtil.showToast(data.getInfoMap().getReason());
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
     * The app is registered under the server-supplied appid before sendReq, and the same appid
     * goes into the request.
     */
    private void wxplay(Paidwater params) {
        HmUtil.showToast("正在打开微信...");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, params.getAppid());
        api.registerApp(params.getAppid());

        final PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        // A fixed package value, unlike every other field, which comes from the server response.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        api.sendReq(req);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Returns the same instance on every call, so the fragment that onEvent refreshes is the one
     * on screen.
     */
    @Override
    protected Fragment getContentFragment() {
        if (myOrderListFragment == null) {
            myOrderListFragment = new MyOrderListFragment();
        }
        return myOrderListFragment;
    }
}
