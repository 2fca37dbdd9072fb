/*
 * Builds a form-data body that holds the file under the part name "file" with its own file name,
 * and posts it to url. Call.execute blocks, so the calling thread waits for the answer. On a 2xx
 * status the callback gets the body text through uploadSuccess; on any other status it gets the
 * body text through uploadFalied.
 */
package com.edu.biying.util;

import android.content.Context;

import com.albemex.base.http.factory.OkHttpClientFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one image file as a multipart POST and hands the server's text to the callback.
 */
public class UpLoadUtil {

    public static void uploadFile(Context context, String filePath, String url, UploadImageCallback callback) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = OkHttpClientFactory.build().newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                callback.uploadSuccess(text);
            } else {
                callback.uploadFalied(text);
            }
        } catch (IOException e) {
            // A missing file surfaces here as an IOException when the body is written.
            // getMessage() may be null, so uploadFalied can receive null.
            callback.uploadFalied(e.getMessage());
        }
    }
}
