/*
 * Lists the user's devices and lets the user register the current phone as one of them. Tapping
 * the toolbar's right text opens a confirmation dialog, and confirming calls addDevice. addDevice
 * sends the MAC address, a brand string, the Android ID and the user id through
 * UserApiService.addDevice behind a loading dialog. A successful add and any UpdataDeviceEvent
 * both reload the one fragment instance created in getContentFragment.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.widget.dialog.DefaultDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.UpdataDeviceEvent;
import com.edu.biying.user.fragment.MyDeviceFragment;

public class MyDeviceActivity extends BaseActivity {
    public static void jumpToMyDevice(Context context) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("我的设备");
        mToolbar.showRightTextView();
        mToolbar.setRightTextView("添加设备");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setupStatusBar(R.color.white);
        mToolbar.mTextRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultDialog.showWithDefault(mContext, new DefaultDialog.InitCallback() {
                    @Override
                    public void init(DefaultDialog dialog, View contentView) {
                        dialog.setContent("确定添加当前设备");
                        dialog.getOkTextView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirmation closes before the request starts; the request
                                // then shows its own loading dialog.
                                dialog.dismiss();
                                addDevice();
                            }
                        });
                    }
                });
            }
        });
    }

    private void addDevice() {
        String mac = DeviceUtils.getMacAddress();
        // The brand is "Android-" plus the model name; a model "Pixel 5" gives "Android-Pixel 5".
        String brand = "Android-" + DeviceUtils.getModel();
        String uid = DeviceUtils.getAndroidID();
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("添加中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).addDevice(UserManager.getUserIdStr(mContext), mac, brand, uid),
                        "",
                        new ApiHelper.OnFetchListener<BaseBeanWrap>() {

                            @Override
                            public void onSuccess(BaseBeanWrap data) {
                                ToastUtils.showShort("添加成功");
                                // The list is reloaded so the new device appears; this relies on
                                // getContentFragment having already created the fragment.
                                myDeviceFragment.forcePullToRefresh();
                            }

                            @Override
                            public void onError(HttpError e) {
                                // Errors without a message show nothing; only a non-null message
                                // is toasted.
                                if (e != null && e.getErrorMessage() != null) {
                                    HmUtil.showToast(e.getErrorMessage());
                                }
                            }
                        });
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        // Device changes announced elsewhere reload the list; the event is ignored while the
        // fragment does not exist yet.
        if (object != null && object instanceof UpdataDeviceEvent) {
            if (myDeviceFragment != null) {
                myDeviceFragment.forcePullToRefresh();
            }
        }
    }

    private MyDeviceFragment myDeviceFragment;

    @Override
    protected Fragment getContentFragment() {
        // One instance is kept so both onSuccess and onEvent refresh the fragment on screen.
        if (myDeviceFragment == null) {
            myDeviceFragment = new MyDeviceFragment();
        }
        return myDeviceFragment;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
