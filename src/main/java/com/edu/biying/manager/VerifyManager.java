/*
 * Runs identity verification in steps. gotoVerify opens the info screen for an already verified
 * user. Otherwise commitVerify fetches a verify token and starts RPSDK with it; on an audit value
 * of 1 it calls getTokenStateFromServer with the bizType and bizId from the same token response.
 * Only when the server then reports verifyStatus 1 are the user's status, name and id number saved
 * through UserManager and onFinish called. Most failures show a toast, but some empty responses
 * end with no message.
 */
package com.edu.biying.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.rp.RPSDK;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.edu.biying.api.UserApiService;
import com.edu.biying.user.activity.VerifyInfoActivity;
import com.edu.biying.user.bean.VerifyData;
import com.edu.biying.user.bean.VerifyDataWrap;
import com.edu.biying.user.bean.VerifyStatusWrap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VerifyManager {

    public static void gotoVerify(Context context, OnVerifyListener onVerifyListener) {
        // Verified users see their stored details, and onVerifyListener is not called on this
        // path.
        if (UserManager.isVerified()) {
            Navigator.DEFAULT.navigate(context, VerifyInfoActivity.class);
        } else {
            commitVerify(context, onVerifyListener);
        }
    }

    @SuppressLint("CheckResult")
    private static void commitVerify(Context context,OnVerifyListener onVerifyListener) {
        ApiServiceFactory.create(UserApiService.class).getVerifyToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyDataWrap>() {
                    @Override
                    public void accept(VerifyDataWrap verifyDataWrap) throws Exception {
                        // A null wrap ends silently, as does an empty token further down, while a
                        // null data object gets the network toast.
                        if (verifyDataWrap != null) {
                            VerifyData data = verifyDataWrap.getData();
                            if (data != null){
                                String verifyToken = data.verifyToken;
                                if (!TextUtils.isEmpty(verifyToken)) {
                                    // data is captured here so that its bizType and bizId reach
                                    // the status check after the SDK returns.
                                    RPSDK.start(verifyToken, context, new RPSDK.RPCompletedListener() {
                                        @Override
                                        public void onAuditResult(RPSDK.AUDIT audit, String token) {
                                            if (audit == null) {
                                                HmUtil.showToast("验证失败，请重新验证");
                                            } else {
                                                // Only audit value 1 leads on; any other value, like
                                                // a null result, shows the retry toast.
                                                if (audit.audit == 1) {
                                                    getTokenStateFromServer(context, onVerifyListener, data.bizType, data.bizId);
                                                }else{
                                                    HmUtil.showToast("验证失败，请重新验证");
                                                }
                                            }
                                        }
                                    });
                                }
                            }else{
                                HmUtil.showToast("网络异常，请稍后再试");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HmUtil.showToast("网络异常，请稍后再试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private static void getTokenStateFromServer(Context context, OnVerifyListener onVerifyListener,String bizType, String bizId) {
        // observeOn is placed before subscribeOn, but subscribeOn affects the source wherever it
        // sits, so the request runs on the io scheduler and results arrive on the main thread.
        ApiServiceFactory.create(UserApiService.class).getVerifyResult(bizType,bizId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VerifyStatusWrap>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyStatusWrap verifyStatusWrap) {
                        if (verifyStatusWrap != null) {
                            // A null wrap or null data ends with no toast and no callback.
                            if (verifyStatusWrap.getData() != null) {
                                if (verifyStatusWrap.getData().verifyStatus == 1) {
                                    // The verified status is stored before onFinish, so the
                                    // listener runs after the update.
                                    UserManager.getInstance(context).updateVerifyStatus(context,verifyStatusWrap.getData().verifyStatus,verifyStatusWrap.getData().idCardName,verifyStatusWrap.getData().idCardNumber);
                                    if (onVerifyListener != null){
                                        onVerifyListener.onFinish();
                                    }
                                }else{
                                    HmUtil.showToast("验证失败，请重新验证");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the same retry toast as a rejected status.
                        HmUtil.showToast("验证失败，请重新验证");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called once the server confirms verification, and not on the already-verified path in
     * gotoVerify.
     */
    public interface OnVerifyListener{
        void onFinish();
    }
}
