/*
 * Posts form-encoded parameters over HttpURLConnection and reports the outcome to an
 * ApiHelper.OnFetchListener. fetch opens the connection and copies the shared ApiHeaderManager
 * headers onto it. It then writes the URL-encoded body and reads the status code. Only on 200 does
 * it read the response through getBytesByInputStream. Both callbacks receive null, so callers
 * learn only whether the call succeeded and never see the body. The finally block disconnects the
 * connection whenever it was opened.
 */
package com.albemex.base.http;

import com.albemex.base.BaseApp;
import com.albemex.base.manager.ApiHeaderManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * <p>描述：HttpUrlConnectionHelper</p>
 */

public class HttpUrlConnectionHelper {
    /**
     * Sends params as a POST form body to url, together with the shared API headers. A 200 reply
     * with a readable body calls onSuccess with null; any other outcome calls onError on listener,
     * which may be null.
     */
    public static void fetch(String url , HashMap<String,String> params , ApiHelper.OnFetchListener listener){
        HttpURLConnection connection = null;
        try {
            URL web = new URL(url);
            connection = (HttpURLConnection)web.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            //设置请求头参数
            HashMap<String, String> headerHashMap = ApiHeaderManager.getInstance().
                    getHeaderHashMap(BaseApp.getApp());
            // Headers must be set before getOutputStream is called. Opening the body stream
            // connects the request, and after that setRequestProperty throws
            // IllegalStateException.
            if(headerHashMap != null && !headerHashMap.isEmpty()){
                Set<String> keys = headerHashMap.keySet();
                for(String key : keys){
                    connection.setRequestProperty(key,headerHashMap.get(key));
                }
            }

            //获得一个OutputStream
            OutputStream outputStream = connection.getOutputStream();

            //组合参数
            StringBuilder paramsStr = new StringBuilder();
            // Each pair is written URL-encoded as key=value& in HashMap iteration order, so the
            // parameter order is not fixed.
            if(params != null && !params.isEmpty()){
                Set<String> keys = params.keySet();
                for(String key : keys){
                    // A trailing & is left after the last pair, so {a=1, b=2} becomes a=1&b=2& or
                    // b=2&a=1&. A null value makes URLEncoder.encode throw NullPointerException,
                    // which neither catch block handles.
                    paramsStr.append(URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(params.get(key), "utf-8") + "&");
                }
            }
            //发送参数
            outputStream.write(paramsStr.toString().getBytes("utf-8"));
            outputStream.flush();
            // Closing the stream ends the request body before the status code is read.
            outputStream.close();

            //得到响应码
            int responseCode = connection.getResponseCode();

            // Any status other than 200 reaches onError, including other 2xx codes such as 201 or
            // 204.
            if(responseCode == HttpURLConnection.HTTP_OK){
                //获得响应结果
                InputStream inputStream = connection.getInputStream();
                // The body is read only to check that reading works, and the bytes are then
                // dropped. An empty body gives a zero-length array rather than null, so it still
                // counts as success.
                byte[] responseData = getBytesByInputStream(inputStream);
                if (responseData != null) {
                    // 接口调用成功
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                    // Returning here skips the onError call below, but the finally block still
                    // disconnects.
                    return;
                }
            }
            // 接口调用失败
            if (listener != null) {
                listener.onError(null);
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it has to be caught first.
            // Both branches end in the same onError call.
            e.printStackTrace();
            // 接口调用失败
            if (listener != null) {
                listener.onError(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 接口调用失败
            if (listener != null) {
                listener.onError(null);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * Copies the whole stream into memory in 8 KB chunks and returns the bytes, or null if a read
     * throws. The loop stops when read returns 0 or -1. Both streams are closed in finally, after
     * the return value has been computed.
     */
    private static byte[] getBytesByInputStream(InputStream inputStream) {
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        byte[] buffer = new byte[1024*8];
        int length=0;
        try {
            while((length=bis.read(buffer))>0){
                bos.write(buffer,0,length);
            }
            // The flush moves any bytes still held in the BufferedOutputStream into baos; without
            // it, toByteArray would miss them.
            bos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
