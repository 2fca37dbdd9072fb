// Stands in for Aliyun's one-key login (PhoneNumberAuthHelper): no carrier here, so one-key login is unavailable, unless a test set a phone number; then the token is that number.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    /**
     * The code of a token, as the app expects it.
     */
    private static final String CODE_TOKEN_SUCCESS = "600000";

    /**
     * The stand-in's code for "one-key login is unavailable".
     */
    private static final String CODE_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private static String phoneNumberForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Reporter reporter = new Reporter();

    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * Test hook: the next getLoginToken gives a token that is this phone number. It holds for that
     * one request only.
     */
    public static synchronized void setPhoneNumberForTest(String phoneNumber) {
        phoneNumberForTest = phoneNumber;
    }

    /**
     * This is ignored, and tokens depend only on setPhoneNumberForTest; Aliyun's helper needs this
     * key before it can get a token.
     */
    public void setAuthSDKInfo(String authSdkInfo) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the listener on the main looper: a token for the phone number a test set, else
     * unavailable.
     */
    public void getLoginToken(Context context, int timeoutMs) {
        String phoneNumber;
        synchronized (PhoneNumberAuthHelper.class) {
            phoneNumber = phoneNumberForTest;
            phoneNumberForTest = null;
        }
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (phoneNumber != null) {
                listener.onTokenSuccess(result(CODE_TOKEN_SUCCESS, "token", phoneNumber));
            } else {
                listener.onTokenFailed(result(CODE_UNAVAILABLE, "msg", "one-key login is unavailable"));
            }
        });
    }

    private static String result(String code, String name, String value) {
        try {
            return new JSONObject().put("code", code).put(name, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static class Reporter {

        /**
         * The flag is ignored, and this stub logs nothing.
         */
        public void setLoggerEnable(boolean enable) {
        }
    }
}
