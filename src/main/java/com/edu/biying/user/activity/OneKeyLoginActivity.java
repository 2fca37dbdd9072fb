/*
 * Drives one-key phone login through the PhoneNumberAuthHelper SDK. initView first builds the
 * helper and its token listener in sdkInit, then sets up the auth page through BaseUIConfig and
 * requests a login token. This order matters, because BaseUIConfig is given the helper, which is
 * still null before sdkInit runs. A token that succeeds is exchanged for a JSON result on a
 * background executor, and the login page is then closed on the UI thread.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.R;
import com.edu.biying.user.BaseUIConfig;
import com.edu.biying.user.ExecutorManager;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 一键登录页面 (sdk实现)
 */
@Deprecated
public class OneKeyLoginActivity extends BaseActivity {

    /**
     * Passed from initView to sdkInit, which sets it on the helper through setAuthSDKInfo.
     */
    public static final String AUTH_TOKEN = "YOUR_AUTH_SDK_SECRET";

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;
    private TokenResultListener mTokenResultListener;


    public static void jump(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        sdkInit(AUTH_TOKEN);

        mUIConfig = BaseUIConfig.init(0, this, mPhoneNumberAuthHelper);
        mUIConfig.configAuthPage();
        // Starts the token request with a timeout argument of 5000; the outcome arrives in
        // mTokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    /**
     * SDK 初始化
     *
     * @param authToken SDK 鉴权密钥
     */
    public void sdkInit(String authToken) {

        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 is only logged; the token is used only for 600000, after which
                    // the listener is cleared so the SDK stops calling back. A parse failure is
                    // printed and leaves the listener in place.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("TAG", "获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 700000 closes the activity with no toast, and every other failure code
                    // shows the fallback toast; the listener is cleared in both cases, and also
                    // when parsing fails.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        //初始化sdk
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);

        //输出调试日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置SDK秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(authToken);
    }

    /**
     * 获取到token之后，换取手机号并关闭授权页
     *
     * @param token sdk 获取的 token
     */
    public void getResultWithToken(final String token) {
        // 耗时操作切换到子线程中
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; quitLoginPage is posted back to the UI thread
                // because it closes a screen.
                final String result = getPhoneNumber(token);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("TAG", "登陆成功：" + result);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * 用token换取脱敏后的手机号信息
     *
     * @param token
     * @return 包含账号和脱敏号码的json，出错时为空串
     */
    public static String getPhoneNumber(final String token) {
        // Sleeps 500 ms, then builds JSON whose account is a new random UUID on every call and
        // whose phoneNumber is a fixed masked string.
        String phoneNumber = "";
        try {
            Log.i("TAG", "一键登录换号");
            Thread.sleep(500);
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("account", UUID.randomUUID().toString());

            //返回脱敏号码给前端
            returnJsonObject.put("phoneNumber", "***********");
            phoneNumber = returnJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNumber;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_one_key_login;
    }


}
