/*
 * Fetches an encrypted file path for an id and the current user, with no loading indicator or
 * cache. It RSA-decrypts the path with the private key string from HomeTabbarActivity and hands
 * the plain text to the caller's callback. Network errors reach onGetError, whose default does
 * nothing. A null response or a null callback ends the call silently.
 */
package com.edu.biying.manager;

import android.content.Context;
import android.util.Base64;

import com.albemex.base.bean.FilePathBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.home.activity.HomeTabbarActivity;

import io.reactivex.Observable;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class GetFilePathManager {
    public static void getFilePathUrl(Context context, int id , IGetPathCallback getPathCallback){
        ApiHelper.Builder filePathBeanWrapBuilder = new ApiHelper.Builder();
        ApiHelper filePathBeanWrapApiHelper = filePathBeanWrapBuilder
                .context(context)
                .loadingType(LoadingType.NO_LOADING)
                .cachePloy(CachePloy.NONE_CACHE)
                .build();

        Observable<FilePathBeanWrap> filePathUrl = ApiServiceFactory.create(CourseApiService.class).getFilePathUrl(id, UserManager.getUserIdStr());
        filePathBeanWrapApiHelper.fetch(filePathUrl, "", new ApiHelper.OnFetchListener<FilePathBeanWrap>() {
            @Override
            public void onSuccess(FilePathBeanWrap data) {
                // A null callback also skips the decryption entirely.
                if (data == null || getPathCallback == null){
                    return;
                }
                String path = null;
                try {
                    // On a decrypt failure the stack trace is printed and onPathReturn is not
                    // called.
                    path = decrypt(data.getData(),HomeTabbarActivity.getVideoPrivateKey());
                    getPathCallback.onPathReturn(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpError error) {
                if (getPathCallback != null) {
                    getPathCallback.onGetError();
                }
            }
        });
    }

    /**
     * data and privatekey are both Base64 text, and the key must be PKCS#8-encoded. PKCS#1 padding
     * in ECB mode decrypts one block, so data must be a single ciphertext no longer than the key
     * modulus; otherwise doFinal throws. The decrypted bytes become a String in the platform
     * default charset.
     */
    public static String decrypt(String data, String privatekey) throws Exception{
        //通过Base64加码解码成字节数组
        final String ALGORITHM_RSA = "RSA";
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        byte[] pk = Base64.decode(privatekey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
        //解析私钥文件
        RSAPrivateKey privKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(pk));
        //私钥解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privKey);
        byte[] decryptData = cipher.doFinal(bytes);
        return new String(decryptData);
    }

    public interface IGetPathCallback {
        void onPathReturn(String path);

        /**
         * Optional, so callers that ignore failures implement only onPathReturn.
         */
        default void onGetError(){

        }
    }
}
