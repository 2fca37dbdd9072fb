/*
 * Builds the header map that callers attach to their requests. It combines per-call values (user
 * id, device id, push registration id and access token) with a cached block of constants.
 * getHeaderHashMap reads the dynamic values again on each call and adds each one only when it is
 * non-empty. It then merges in the constant part, which is built on first use and reused until
 * clearHeaderConstantCache drops it. The device id is worked out once per process and kept in a
 * static field.
 */
package com.albemex.base.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.albemex.base.bean.apiheader.HeaderConstantPart;
import com.albemex.base.util.ChannelUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.SystemUtil;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;

/**
 * Description: 网络请求头管理类<p>
 */

public class ApiHeaderManager {
    private static final String API_HEADER_CONSANT_PART_KEY = "api_header_constant_part";
    private HeaderConstantPart mHeaderConstantPart;

    private static volatile ApiHeaderManager mInstance;

    /**
     * Double-checked locking; declaring mInstance volatile keeps other threads from seeing a
     * half-built instance.
     */
    public static ApiHeaderManager getInstance() {
        if (mInstance == null) {
            synchronized (ApiHeaderManager.class) {
                if (mInstance == null) {
                    mInstance = new ApiHeaderManager();
                }
            }
        }
        return mInstance;
    }

    private static String sDeviceNumber;

    /**
     * Falls back from the Android ID to Build.SERIAL and then to a fixed default. Only the default
     * gets the user id appended, and only when logged in. Because the result is cached, a default
     * chosen before login carries no user id for the rest of the process.
     */
    public static String getAndroidDeviceId() {
        if (sDeviceNumber != null) {
            return sDeviceNumber;
        }
        String androidID = DeviceUtils.getAndroidID();
        if (TextUtils.isEmpty(androidID)) {
            // use Build.SERIAL instead
            sDeviceNumber = Build.SERIAL;
            if (TextUtils.isEmpty(sDeviceNumber)) {
                sDeviceNumber = "default_uuid";
                if (UserManager.isLoginIn()) {
                    sDeviceNumber += UserManager.getUserIdStr();
                }
            }
        } else {
            sDeviceNumber = androidID;
        }
        return sDeviceNumber;
    }

    public HashMap<String, String> getHeaderHashMap(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = UserManager.getUserIdStr();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        String deviceNumber = getAndroidDeviceId();
        if (!TextUtils.isEmpty(deviceNumber)) {
            //primarykey 和 deviceNumber 两个字段都传
            map.put("primarykey", deviceNumber);
            map.put("deviceNumber", deviceNumber);
        }
        //长链接 极光推送 id
        SPUtils instance = SPUtils.getInstance("JPUSH");
        String registrationId = instance.getString("JPUSH_KEY");
        if (!TextUtils.isEmpty(registrationId)) {
            map.put("registrationId", registrationId);
        }
        String token = TokenManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            map.put("access_token", token);
        }

        HeaderConstantPart constantPart = getHeaderConstantPart(context);
        if (constantPart != null) {
            // putAll runs last, so a constant key that matches a dynamic key overwrites the
            // dynamic value.
            map.putAll(constantPart.convertToMap());
        }
        return map;
    }

    /**
     * 获取常量部分
     */
    private HeaderConstantPart getHeaderConstantPart(Context context) {
        // Built lazily on the first request, using that call's context, and kept until
        // clearHeaderConstantCache resets the field.
        if (mHeaderConstantPart == null) {
            mHeaderConstantPart = initHeaderConstantPart(context);
        }
        return mHeaderConstantPart;
    }


    /**
     * 初始化请求头常量部分
     */
    private HeaderConstantPart initHeaderConstantPart(Context context) {
        HeaderConstantPart constantPart = new HeaderConstantPart();
        constantPart.setMacaddr("00:00:00:00:00:00");
        constantPart.setNettype(SystemUtil.getSimOperatorInfo(context));
        constantPart.setVersion(VersionManager.CURRENT_VERSION);
        constantPart.setDevicetype(DeviceUtils.getModel());
        constantPart.setAppid(HmUtil.getAppId(context));
        constantPart.setChanel(ChannelUtil.getChannel(context));
        return constantPart;
    }


    /**
     * 清理常量部分头信息的缓存
     */
    public void clearHeaderConstantCache(){
        // The next getHeaderHashMap call rebuilds the constants, so changes such as network type
        // or channel are picked up.
        mHeaderConstantPart = null;
    }
}
