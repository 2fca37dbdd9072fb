/*
 * Resets a password using an SMS code. The code link calls getFetchsms, which checks the phone
 * format and requests a code; on success it starts a 60-second MyCount that disables the link and
 * shows the seconds left. The reset button calls ForgetPawdUser, which validates the four inputs
 * in order and sends the phone, the code and both passwords with the device id; on success the
 * screen closes. Both requests report server errors as toasts. It extends BaseActivity and binds
 * its own views in initView.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.user.UserWrap;
import com.albemex.base.controller.activity.BaseActivity;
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

/**
 * 忘记密码
 */
public class ForgetPawdActivity extends BaseActivity {
    @BindView(R.id.et_phone_reg)
    EditText et_phone;
    @BindView(R.id.et_reg_code)
    EditText et_code;
    @BindView(R.id.et_reg_password)
    EditText et_passd;
    @BindView(R.id.et_pasww_end)
    EditText et_end_password;
    @BindView(R.id.tv_forget_code)
    TextView tv_get_mobile_code;
    @BindView(R.id.forgetpwd_btn)
    TextView btn_forgetpwd;


    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_forgetpawd;
    }

    public static void jumpToForgetPawd(Context context){
        context.startActivity(new Intent(context,ForgetPawdActivity.class));
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Fills the @BindView fields, so it must come before the click wiring below, which reads
        // tv_get_mobile_code and btn_forgetpwd.
        ButterKnife.bind(this);
        mToolbar.setMainTitle("忘记密码");
        setupToolbarTowhite();
        RxViewUtil.setClick(tv_get_mobile_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFetchsms();
            }
        });
        RxViewUtil.setClick(btn_forgetpwd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPawdUser();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void ForgetPawdUser() {
        // All four inputs are read as raw strings and nothing is trimmed, so spaces count as
        // content.
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String pawd = et_passd.getText().toString();
        String end_password = et_end_password.getText().toString();

        // The checks run in this order, and the first failure shows a toast and stops: a filled
        // phone with an empty code shows only the code prompt.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pawd)){
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(end_password)){
            ToastUtils.showShort("确认密码不能为空");
            return;
        }
        // Exact, case-sensitive comparison, so "abc" and "ABC" are rejected as different.
        if (!pawd.equals(end_password)){
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("重置中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getForgetPassword(ApiHeaderManager.getAndroidDeviceId(),"APP",phone,code,pawd,end_password)
                     , "", new ApiHelper.OnFetchListener<UserWrap>() {
                    @Override
                    public void onSuccess(UserWrap wrap) {
                        // A non-success reply shows nothing and keeps the screen open for another
                        // try.
                        if (wrap.isRequestSuccess()) {
                            HmUtil.showToast("重置成功");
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
     * 获取手机验证码
     */
    private void getFetchsms() {
        String phone = et_phone.getText().toString();
        // Only the phone format is checked here, because the phone is the one input needed to
        // request a code.
        if (!HmUtil.isPhone(phone)) {
            HmUtil.showToast("请输入正确的手机号码");
            return;
        }
        //获取验证码
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("验证码获取中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getVerificationCode(ApiHeaderManager.getAndroidDeviceId(),"APP"
                        , phone, 2), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap wrap) {
                        if (wrap.isRequestSuccess()) {
                            //发送验证码成功开始计时
                            MyCount myCount = new MyCount(60000, 1000);
                            myCount.start();
                            HmUtil.showToast("验证码已经发送");
                        } else {
                            // For a non-success reply, the server's reason text is shown.
                            HmUtil.showToast(wrap.getReason());
                        }
                    }
                    @Override
                    public void onError(HttpError e) {
                        if (e != null && e.getErrorMessage() != null) {
                            HmUtil.showToast(e.getErrorMessage());
                        }
                    }
                });
        // These lines run as soon as fetch returns, for every well-formed number and whatever the
        // reply, and move the cursor to the code field.
        et_phone.clearFocus();
        et_code.requestFocus();
    }

    /**
     * 重写定时器
     */
    class MyCount extends CountDownTimer {
        /**
         *
         * @param millisInFuture    The number of millis in the future from the call
         *      *                          to {@link #start()} until the countdown is done and
         *      *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *      *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the link on each tick stops it from sending a second code request while
            // the countdown runs.
            tv_get_mobile_code.setEnabled(false);
            // Integer division drops the fraction, so 45300 ms left shows as 45秒.
            tv_get_mobile_code.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the link and its label once the 60 seconds are over, so a new code can be
            // requested.
            tv_get_mobile_code.setEnabled(true);
            tv_get_mobile_code.setText("获取验证码");
        }
    }
}
