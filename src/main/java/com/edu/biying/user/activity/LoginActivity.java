/*
 * Login screen with three routes to the same result: password login, SMS-code login, and one-key
 * login through PhoneNumberAuthHelper. initView binds the views, wires the click handlers,
 * restores a remembered account and then starts one-key login right away. The two tab labels set
 * is_phone, which decides which form the login button submits. Every successful route passes the
 * returned User and is_remember to UserManager.login, posts LogingUpDataEvent and BindJPushEvent,
 * calls mNavigator.callAfterLogin and finishes the activity.
 */
package com.edu.biying.user.activity;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.user.User;
import com.albemex.base.bean.user.UserWrap;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.ApiHeaderManager;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.BindJPushEvent;
import com.edu.biying.event.LogingUpDataEvent;
import com.edu.biying.user.BaseUIConfig;
import com.edu.biying.user.ExecutorManager;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Assigned by sdkInit, which initOneKey calls, so it stays null until initOneKey first runs
     * and is replaced each time initOneKey runs again.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private BaseUIConfig mUIConfig;

    @BindView(R.id.et_phone_login)
    EditText et_phone;
    @BindView(R.id.tv_get_code)
    TextView tv_get_mobile_code;
    @BindView(R.id.login_code_et)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_passd;
    @BindView(R.id.loging_btn)
    TextView btn_login;
    @BindView(R.id.ck_remember)
    CheckBox remeber_ck;
    @BindView(R.id.see_password_iv)
    ImageView iv_see_password;
    @BindView(R.id.tv_get_register)
    TextView get_register_tv;
    @BindView(R.id.tv_forget)
    TextView forget_tv;
    @BindView(R.id.tv_code_log)
    TextView loging_code_tv;
    @BindView(R.id.tv_account_log)
    TextView loging_account_tv;
    @BindView(R.id.line_code_log)
    View loging_code_line;
    @BindView(R.id.line_account_log)
    View loging_account_line;
    @BindView(R.id.ll_loging_code)
    LinearLayout loging_ll_code;
    @BindView(R.id.ll_password_loging)
    LinearLayout loging_ll_password;
    @BindView(R.id.et_account_login)
    EditText et_account;


    /**
     * Starts false, so the login button uses loginWithPassword until the code tab is tapped.
     */
    private boolean is_phone = false;
    private boolean is_see_pass = false;
    /**
     * Mirrors the checkbox. It decides whether the account is saved to preferences and is also
     * passed to UserManager.login on every route.
     */
    private boolean is_remember = false;

    /**
     * Never reassigned in this class, so both login requests send the empty string here.
     */
    private String activationCode = "";

    /**
     * Passed to setAuthSDKInfo each time initOneKey runs.
     */
    public static final String AUTH_TOKEN = "YOUR_AUTH_SDK_INFO";

    @Override
    public void initView(View view) {
        super.initView(view);
        // Fills the @BindView fields. Every listener and preference step below dereferences them,
        // so this has to run first.
        ButterKnife.bind(this);
        setupStatusBar(R.color.white, true);
        iv_see_password.setImageResource(R.drawable.ic_see_pass_f);
        RxViewUtil.setClick(iv_see_password, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the display changes; the text held by et_passd stays the same in both
                // states.
                if (is_see_pass) {
                    //不可见状态
                    is_see_pass = false;
                    iv_see_password.setImageResource(R.drawable.see_pwd_f_icon);
                    et_passd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    is_see_pass = true;
                    iv_see_password.setImageResource(R.drawable.see_pwd_t_icon);
                    et_passd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        RxViewUtil.setClick(tv_get_mobile_code, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测手机号码
                getFetchsms();
            }
        });

        RxViewUtil.setClick(loging_account_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account tab: is_phone false routes the button to loginWithPassword. The inactive
                // underline is set INVISIBLE rather than GONE, so the tab row keeps its layout.
                is_phone = false;
                loging_account_line.setVisibility(View.VISIBLE);
                loging_code_line.setVisibility(View.INVISIBLE);
                loging_account_tv.setTextColor(getResources().getColor(R.color.color_00B59B));
                loging_code_tv.setTextColor(getResources().getColor(R.color.random_color_1));
                loging_ll_password.setVisibility(View.VISIBLE);
                loging_ll_code.setVisibility(View.GONE);
            }
        });


        RxViewUtil.setClick(loging_code_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code tab: is_phone true routes the button to loginWithMessageCode and shows the
                // phone/code form in place of the password form.
                is_phone = true;
                loging_account_line.setVisibility(View.INVISIBLE);
                loging_code_line.setVisibility(View.VISIBLE);
                loging_code_tv.setTextColor(getResources().getColor(R.color.color_00B59B));
                loging_account_tv.setTextColor(getResources().getColor(R.color.random_color_1));
                loging_ll_password.setVisibility(View.GONE);
                loging_ll_code.setVisibility(View.VISIBLE);
            }
        });


        RxViewUtil.setClick(btn_login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_phone) {
                    loginWithMessageCode();
                } else {
                    loginWithPassword();
                }
            }
        });

        RxViewUtil.setClick(get_register_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.jumpToRegister(mContext);
            }
        });

        RxViewUtil.setClick(forget_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetPawdActivity.jumpToForgetPawd(mContext);
            }
        });

        remeber_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener is registered before the saved account is restored below, so the
                // setChecked(true) call there also sets is_remember to true.
                is_remember = isChecked;
            }
        });

        // Only the account is remembered; a password an earlier version stored is removed.
        SharedPreferences preferences = getSharedPreferences("user_info_remember", MODE_PRIVATE);
        // Returns the empty string when nothing was saved, in which case the account field and the
        // checkbox are left as they are.
        String phone = preferences.getString("phone", "");
        if (!TextUtils.isEmpty(phone)) {
            et_account.setText(phone);
            remeber_ck.setChecked(true);
        }

        // Writes back the value just read, or the empty string when none was stored, so the only
        // other effect is deleting the password key.
        preferences.edit().putString("phone", phone).remove("password").apply();


        // One-key login starts as soon as the screen is built. The tv_goto_onkey button reruns the
        // whole setup, creating a new listener and a new UI config each time.
        initOneKey();

        findViewById(R.id.tv_goto_onkey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOneKey();
            }
        });
    }

    public void initOneKey() {
        // Must come first because it assigns mPhoneNumberAuthHelper, which the next two lines use.
        sdkInit(AUTH_TOKEN);
        mUIConfig = BaseUIConfig.init(0, LoginActivity.this, mPhoneNumberAuthHelper);
        mUIConfig.configAuthPage();
        // Asks for a token with a 5000 ms timeout. The result arrives later in onTokenSuccess or
        // onTokenFailed of the listener built in sdkInit.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    public void sdkInit(String authSdkInfo) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Only code 600000 leads to a server request. Code 600001 is only logged, and
                    // any other success code is ignored.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        // the result carries the login token, so only its code is logged
                        Log.i("TAG", "获取token成功：" + tokenRet.getCode());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        // Uses NO_LOADING, so ApiHelper shows no dialog of its own. The SDK's auth
                        // page stays up, and its loading indicator is hidden in onSuccess or
                        // onError.
                        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).build()
                                .fetch(ApiServiceFactory.create(UserApiService.class)
                                .oneKeyLogin(ApiHeaderManager.getAndroidDeviceId(), tokenRet.getToken(), "APP"), "", new ApiHelper.OnFetchListener<UserWrap>() {
                            @Override
                            public void onSuccess(UserWrap baseBeanWrap) {
                                ToastUtils.showShort("登录成功");
                                User user = baseBeanWrap.getData();
                                //保存用户信息 + 配置全局配置
                                UserManager.getInstance(mContext).login(mContext, user, is_remember);
                                HmUtil.sendEvent(new LogingUpDataEvent());
                                HmUtil.sendEvent(new BindJPushEvent());
                                mNavigator.callAfterLogin();
                                finishSelf();
                                mPhoneNumberAuthHelper.hideLoginLoading();
                                mPhoneNumberAuthHelper.quitLoginPage();
                            }

                            @Override
                            public void onError(HttpError e) {
                                // When the server sends a message, it is shown as a toast and the
                                // auth page closes one second later through a post on
                                // loging_code_tv. Without a message, only the loading indicator is
                                // hidden and the auth page stays open.
                                if (e != null && e.getErrorMessage() != null) {
                                    HmUtil.showToast(e.getErrorMessage());
                                    mPhoneNumberAuthHelper.hideLoginLoading();
                                    loging_code_tv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                    }, 1000);
                                } else {
                                    ToastUtils.showShort("一键登录失败");
                                    mPhoneNumberAuthHelper.hideLoginLoading();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure of ret is only printed, and the user gets no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("TAG", "获取token失败：" + ret);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Code 700000 finishes the whole LoginActivity. Any other failure shows a
                    // toast and closes the auth page, leaving the password and code forms on
                    // screen.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.hideLoginLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the listener is cleared after every failure, including
                // one where ret could not be parsed.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // The helper is fetched with the newly built listener, then logging is enabled and the SDK
        // info is set before initOneKey configures the page.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(LoginActivity.this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
    }

    /**
     * Calls getPhoneNumber on an ExecutorManager thread, because it sleeps, and then logs the
     * result and closes the auth page on the UI thread.
     */
    public void getResultWithToken(final String token) {
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                final String result = getPhoneNumber(token);
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "登陆成功：" + result);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * Sleeps 500 ms, then returns JSON whose account is a fresh random UUID and whose phoneNumber
     * is a fixed string. Any exception, including an interrupted sleep, is caught and the result
     * is the empty string.
     */
    public static String getPhoneNumber(String token) {
        String result = "";
        try {
            Log.i("TAG", "一键登录换号");
            Thread.sleep(500);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("account", UUID.randomUUID().toString());
            jsonObj.put("phoneNumber", "***********");
            result = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checks the account before the password, so only one toast appears. For example, if both
     * fields are empty, only "请输入手机号" is shown.
     */
    private void loginWithPassword() {
        final String account = et_account.getText().toString();
        String password = et_passd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // The account is saved before the request is sent, so a checked box keeps the account even
        // if the login then fails.
        if (is_remember) {
            SharedPreferences preferences = getSharedPreferences("user_info_remember", MODE_PRIVATE);
            preferences.edit().putString("phone", account).apply();
        }

        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("登录中...").build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                .loginByPass(ApiHeaderManager.getAndroidDeviceId(), "APP", account, password, activationCode), "", new ApiHelper.OnFetchListener<UserWrap>() {
            @Override
            public void onSuccess(UserWrap baseBeanWrap) {
                // A response that is not isRequestSuccess does nothing at all: there is no toast
                // and the screen stays open.
                if (baseBeanWrap.isRequestSuccess()) {
                    // With the box unchecked, the saved account is cleared only after a successful
                    // login. commit writes synchronously here, while apply is used elsewhere.
                    if (!is_remember) {
                        SharedPreferences sharedPreferences = getSharedPreferences("user_info_remember", MODE_PRIVATE);
                        sharedPreferences.edit().putString("phone", "").commit();
                    }
                    ToastUtils.showShort("登录成功");
                    User user = baseBeanWrap.getData();
                    //保存用户信息 + 配置全局配置
                    UserManager.getInstance(mContext).login(mContext, user, is_remember);
                    HmUtil.sendEvent(new LogingUpDataEvent());
                    HmUtil.sendEvent(new BindJPushEvent());
                    mNavigator.callAfterLogin();
                    finishSelf();
                }
            }

            @Override
            public void onError(HttpError e) {
                if (e != null && e.getErrorMessage() != null) {
                    HmUtil.showToast(e.getErrorMessage());
                }
            }
        });
    }


    /**
     * Same flow as password login, but it reads et_phone and et_code and never touches the
     * remembered-account preferences, though is_remember is still passed to UserManager.
     */
    private void loginWithMessageCode() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("登录中...").build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                .loginByMobileCode(ApiHeaderManager.getAndroidDeviceId(), "APP", phone, code, activationCode), "", new ApiHelper.OnFetchListener<UserWrap>() {
            @Override
            public void onSuccess(UserWrap baseBeanWrap) {
                if (baseBeanWrap.isRequestSuccess()) {
                    HmUtil.showToast("登录成功");
                    User user = baseBeanWrap.getData();
                    //保存用户信息 + 配置全局配置
                    UserManager.getInstance(mContext).login(mContext, user, is_remember);
                    HmUtil.sendEvent(new LogingUpDataEvent());
                    // Here callAfterLogin runs before BindJPushEvent is posted, which is the
                    // reverse of the other two routes.
                    mNavigator.callAfterLogin();
                    HmUtil.sendEvent(new BindJPushEvent());
                    finishSelf();
                }
            }

            @Override
            public void onError(HttpError e) {
                if (e != null && e.getErrorMessage() != null) {
                    HmUtil.showToast(e.getErrorMessage());
                }
            }
        });
    }

    /**
     * Cooldown for the get-code button. As an inner class it can reach tv_get_mobile_code
     * directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick. Integer division truncates the remaining time,
            // so 59999 ms shows as 59秒 and anything under 1000 ms shows as 0秒.
            tv_get_mobile_code.setEnabled(false);
            tv_get_mobile_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the 60 s have run out.
            tv_get_mobile_code.setEnabled(true);
            tv_get_mobile_code.setText("获取验证码");
        }
    }

    /**
     * Requires HmUtil.isPhone to accept the number in the code form's phone field. The account
     * field is never read here.
     */
    private void getFetchsms() {
        String phone = et_phone.getText().toString();
        if (!HmUtil.isPhone(phone)) {
            HmUtil.showToast("请输入正确的手机号码");
            return;
        }
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("验证码获取中...").build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                .getVerificationCode(ApiHeaderManager.getAndroidDeviceId(), "APP", phone, 3), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap baseBeanWrap) {
                if (baseBeanWrap.isRequestSuccess()) {
                    // A 60000 ms countdown with 1000 ms ticks starts only when the server reports
                    // success. On failure the reason is shown and the button stays enabled.
                    new MyCount(60000, 1000).start();
                    HmUtil.showToast("验证码已经发送");
                } else {
                    HmUtil.showToast(baseBeanWrap.getReason());
                }
            }

            @Override
            public void onError(HttpError e) {
                if (e != null && e.getErrorMessage() != null) {
                    HmUtil.showToast(e.getErrorMessage());
                }
            }
        });
        // Runs as soon as fetch returns, not inside a callback, so focus moves to et_code whatever
        // the server answers.
        et_phone.clearFocus();
        et_code.requestFocus();
    }


    @Override
    public int getInflateLayoutId() {
        // Returns the layout that holds every R.id bound by the @BindView fields above.
        return R.layout.activity_login;
    }

}
