/*
 * Confirms a TV login from a scanned code. parseIntent copies the code and the TV device number
 * from the launching Intent into fields, and initView sets up a white toolbar and wires two
 * buttons. The login button sends the current user id, the code and the device number to the
 * server on an IO thread and handles the reply on the main thread. The cancel button just closes
 * the screen. The click handler reads the fields at the moment of the tap.
 */
package com.edu.biying.course.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.albemex.base.bean.TvLoginWrap;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TvScanLoginActivity extends BaseButterKnifeActivity {

    private String qrCode = "";
    private String tvDeviceNumber = "";
    public static final String TV_QRCODE = "TV_QRCODE";
    public static final String TV_DEVICE_NUMBER = "TV_DEVICE_NUMBER";

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // getStringExtra returns null when the extra is absent, so these fields can end up null
        // despite their empty-string defaults, and tvLogin then receives that null.
        qrCode = intent.getStringExtra(TV_QRCODE);
        tvDeviceNumber = intent.getStringExtra(TV_DEVICE_NUMBER);
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mToolbar.showLeftImage();
        mToolbar.setMainTitle("扫码登录");

        setupToolbarTowhite();
        // The toolbar background is set to white a second time after setupToolbarTowhite, guarded
        // so a layout without a view of this id does not throw.
        if (findViewById(R.id.tool_bar)!=null){
            findViewById(R.id.tool_bar).setBackgroundColor(ContextCompat.getColor(this.mContext,R.color.white));
        }


        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // Each tap builds a fresh service and request. The call runs on Schedulers.io and the
            // Observer callbacks run on the main thread, which is why they can show Toasts and
            // finish the screen.
            ApiServiceFactory.create(UserApiService.class).tvLogin(UserManager.getUserIdStr(), qrCode,tvDeviceNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TvLoginWrap>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(TvLoginWrap tvLoginWrap) {
                            // The screen closes only after a success item arrives; on a refusal
                            // or an error it stays open and says why.
                            if (!tvLoginWrap.isRequestSuccess()) {
                                Toast.makeText(mContext,tvLoginWrap.getReason(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(mContext,"授权登录成功",Toast.LENGTH_SHORT).show();
                            finishSelf();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures arrive here and show a fixed message
                            // instead of the server's reason; the screen stays open so the user
                            // can tap again.
                            Toast.makeText(mContext,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });

        // Cancel closes the screen without contacting the server.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            finishSelf();
        });


    }


    @Override
    protected boolean needToolbar() {
        return true;
    }


    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_tv_scan;
    }


}
