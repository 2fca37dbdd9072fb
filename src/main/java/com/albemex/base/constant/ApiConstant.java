/*
 * Endpoint constants: the API base URL, the token fetch URL, a per-platform token value and a
 * customer service chat URL for testing.
 */
package com.albemex.base.constant;

public class ApiConstant {
    public static final String BASE_URL = "https://api.sample-app.example/app/";

    public static final String GET_TOKEN = "https://accesstoken.sample-app.example/auth/api/getToken/";

    public static final String ANDROID_MD5_TOKEN = "YOUR_ANDROID_MD5_TOKEN";

    //客服url For Test
    public static final String IM_URL_FOR_TEST ="https://im.sample-app.example/chat?_type=wpa&qidian=true&_pid=YOUR_PID";
}
