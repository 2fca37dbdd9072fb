/*
 * Registers a new account from a mobile number, an SMS code, a password typed twice and a policy
 * consent checkbox. The get-code button checks the mobile format and requests a code with the
 * device id; on success it starts a 60-second MyCount that disables the button and shows the
 * seconds left. The register button validates the fields in order and sends the request, closing
 * the screen on a successful reply. The policy text and its row both open the same web page.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.user.UserWrap;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.ApiHeaderManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;

public class RegisterActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields only when bind runs in initView; before that they are null.
     */
    @BindView(R.id.et_phone_reg)
    EditText et_phone;
    @BindView(R.id.et_reg_code)
    EditText et_code;
    @BindView(R.id.et_reg_password)
    EditText et_passd;
    @BindView(R.id.et_pasww_end)
    EditText et_end_password;
    @BindView(R.id.tv_reg_get_code)
    TextView tv_get_mobile_code;
    @BindView(R.id.tv_hyxy)
    TextView tv_hyxy;
    @BindView(R.id.cb_hyxy)
    CheckBox cb_hyxy;
    @BindView(R.id.rl_hyxy)
    RelativeLayout rl_hyxy;
    @BindView(R.id.register_btn)
    TextView btn_register;

    /**
     * Starts the screen with no extras, since it needs no input.
     */
    public static void jumpToRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Binding must come before the listeners below, which use the bound views.
        ButterKnife.bind(this);
        mToolbar.setMainTitle("注册");
        setupToolbarTowhite();
        RxViewUtil.setClick(tv_get_mobile_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFetchsms();
            }
        });
        RxViewUtil.setClick(btn_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegisterUser();
            }
        });
        RxViewUtil.setClick(tv_hyxy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(WebViewActivity.buildIntent(mContext, "用户隐私政策", "https://portal.example/singlePage/pagePreview/13"));
            }
        });
        // Tapping the row opens the page just like the text; neither tap ticks the checkbox.
        RxViewUtil.setClick(rl_hyxy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(WebViewActivity.buildIntent(mContext, "用户隐私政策", "https://portal.example/singlePage/pagePreview/13"));
            }
        });
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows; for example an
     * empty code with mismatched passwords reports only the code.
     */
    private void doRegisterUser() {
        String mobile = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String password = et_passd.getText().toString();
        String confirmPassword = et_end_password.getText().toString();
        // isEmpty treats spaces as content, so a field of only spaces passes.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort("确认密码不能为空");
            return;
        }
        // Exact string comparison with no trimming, so a trailing space counts as a mismatch.
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        // Consent is checked last, after every field is valid.
        if (!cb_hyxy.isChecked()) {
            ToastUtils.showShort("请先查看并同意用户隐私政策");
            return;
        }
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("注册中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).doRegisterUser(ApiHeaderManager.getAndroidDeviceId(),
                        mobile, code, password, confirmPassword, "APP"),
                        "",
                        new ApiHelper.OnFetchListener<UserWrap>() {
                            @Override
                            public void onSuccess(UserWrap bean) {
                                // A reply that reaches onSuccess but is not flagged as a success
                                // shows nothing and keeps the screen open.
                                if (bean.isRequestSuccess()) {
                                    HmUtil.showToast("注册成功");
                                    finishSelf();
                                }
                            }

                            @Override
                            public void onError(HttpError he) {
                                if (he != null && he.getErrorMessage() != null) {
                                    HmUtil.showToast(he.getErrorMessage());
                                }
                            }
                        });
    }

    private void getFetchsms() {
        String mobile = et_phone.getText().toString();
        // Unlike doRegisterUser, which only checks for emptiness, this checks the mobile format
        // before any request.
        if (!HmUtil.isPhone(mobile)) {
            HmUtil.showToast("请输入正确的手机号码");
            return;
        }
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("验证码获取中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                                .getVerificationCode(ApiHeaderManager.getAndroidDeviceId(), "APP", mobile, 1),
                        "",
                        new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap bean) {
                                if (bean.isRequestSuccess()) {
                                    // A new timer starts on each successful send: 60000 ms with
                                    // 1000 ms ticks, so the label counts down about one step per
                                    // second.
                                    MyCount myCount = new MyCount(60000, 1000);
                                    myCount.start();
                                    HmUtil.showToast("验证码已经发送");
                                } else {
                                    // A failed send shows the server's reason and starts no
                                    // countdown, so the button stays usable.
                                    HmUtil.showToast(bean.getReason());
                                }
                            }

                            @Override
                            public void onError(HttpError he) {
                                if (he != null && he.getErrorMessage() != null) {
                                    HmUtil.showToast(he.getErrorMessage());
                                }
                            }
                        });
        // Focus moves to the code field as soon as the request is issued, without waiting for the
        // reply.
        et_phone.clearFocus();
        et_code.requestFocus();
    }

    /**
     * Inner class so it can update the get-code button directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick, which blocks repeated requests during the
            // countdown.
            tv_get_mobile_code.setEnabled(false);
            // Integer division drops the fraction, for example 45500 ms shows 45.
            tv_get_mobile_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its original label is
            // restored.
            tv_get_mobile_code.setEnabled(true);
            tv_get_mobile_code.setText("获取验证码");
        }
    }
}
