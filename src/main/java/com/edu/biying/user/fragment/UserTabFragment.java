/*
 * Builds the user tab. It shows the signed-in user's name, avatar and verification state, and
 * wires each row to its screen; most rows go through Navigator.navigateNeedLogin with
 * LoginActivity. initView finds the views, sets the verification label, attaches the click
 * handlers and then fills in the user info. Login and logout events refresh the name, avatar and
 * label, and every resume refreshes the label. The tab also handles the result of a QR scan made
 * with HomeTabFragment's request code: a valid code opens a TV login screen, and any other result
 * opens a failure screen.
 */
package com.edu.biying.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albemex.base.bean.TvQrcode;
import com.albemex.base.bean.user.User;
import com.albemex.base.callback.ICallback;
import com.albemex.base.controller.fragment.BaseNormalFragment;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.blankj.utilcode.util.LogUtils;
import com.edu.biying.R;
import com.edu.biying.course.activity.TvScanFailedActivity;
import com.edu.biying.course.activity.TvScanLoginActivity;
import com.edu.biying.event.LogingUpDataEvent;
import com.edu.biying.event.QuitLoginEvent;
import com.edu.biying.home.fragment.HomeTabFragment;
import com.edu.biying.manager.VerifyManager;
import com.edu.biying.user.activity.ActivationActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.user.activity.MyCollectionActivity;
import com.edu.biying.user.activity.MyDeviceActivity;
import com.edu.biying.user.activity.MyDownloadActivity;
import com.edu.biying.user.activity.MyExerciseActivity;
import com.edu.biying.user.activity.MyOrderListActivity;
import com.edu.biying.user.activity.PersonalInformationActivity;
import com.edu.biying.user.activity.SettingActivity;
import com.edu.biying.user.activity.VerifyInfoActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserTabFragment extends BaseNormalFragment {

    private ImageView user_seting_iv;         //设置
    private TextView user_name_tv;          //用户名
    private TextView user_edit_tv;          //编辑
    private CircleImageView user_headview_cv;     //用户的头像
    private RelativeLayout user_exercise_rl;      //我的练习
    private RelativeLayout user_collection_rl;      //我的收藏
    private RelativeLayout user_order_rl;                   //我的订单
    private RelativeLayout user_device_rl;                  //我的设备
    private RelativeLayout tab_user_download_rl;    //我的下载
    private RelativeLayout user_acvation_rl;                //激活账号
    /**
     * The verification row and its label. Only updateVerifyStatus sets the label text.
     */
    private RelativeLayout tab_user_verify_rl;
    private TextView tv_verify_tips;


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        user_seting_iv = rootView.findViewById(R.id.tab_user_setting_iv);
        user_name_tv = rootView.findViewById(R.id.tv_user_name);
        user_edit_tv = rootView.findViewById(R.id.tv_user_edit);
        user_headview_cv = rootView.findViewById(R.id.tab_user_head_cv);
        user_exercise_rl = rootView.findViewById(R.id.tab_user_exercise_rl);
        user_collection_rl = rootView.findViewById(R.id.tab_user_collection_rl);
        user_order_rl = rootView.findViewById(R.id.tab_user_order_rl);
        user_device_rl = rootView.findViewById(R.id.tab_user_device_rl);
        tab_user_download_rl = rootView.findViewById(R.id.tab_user_download_rl);
        user_acvation_rl = rootView.findViewById(R.id.tab_user_activation_rl);
        tab_user_verify_rl = rootView.findViewById(R.id.tab_user_verify_rl);
        tv_verify_tips = rootView.findViewById(R.id.tv_verify_tips);
        // updateVerifyStatus needs tv_verify_tips, so it can only run after the lookup above. The
        // same holds for setUserInfo at the end of this method.
        updateVerifyStatus();
        // Settings opens directly, with no login step.
        user_seting_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigator.navigate(mContext,SettingActivity.class);
            }
        });

        // The edit link and each row below pass their destination to Navigator.navigateNeedLogin
        // as a callback, with LoginActivity as the other target. Only the verification row checks
        // login itself.
        RxViewUtil.setClick(user_edit_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        mNavigator.navigate(mContext, PersonalInformationActivity.class);
                    }
                }, LoginActivity.class);
            }
        });
        user_exercise_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        MyExerciseActivity.jumpToExercise(mContext);
                    }
                }, LoginActivity.class);

            }
        });
        user_collection_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        MyCollectionActivity.jumpToMyCollection(mContext);
                    }
                }, LoginActivity.class);
            }
        });
        user_order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        MyOrderListActivity.jumpToOrderList(mContext, 0);

                    }
                }, LoginActivity.class);

            }
        });
        user_device_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        MyDeviceActivity.jumpToMyDevice(mContext);
                    }
                }, LoginActivity.class);

            }
        });
        tab_user_download_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        // Unlike the other rows, this one builds an explicit Intent and passes it
                        // to mNavigator.
                        mNavigator.navigate(mContext, new Intent(mContext,MyDownloadActivity.class));
                    }
                }, LoginActivity.class);
            }
        });
        RxViewUtil.setClick(user_acvation_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        ActivationActivity.jumpToActivation(mContext);
                    }
                }, LoginActivity.class);
            }
        });
        // Checks login directly. A logged-in user goes to the verification flow, and anyone else
        // is sent to LoginActivity with no callback attached.
        tab_user_verify_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isLoginIn()) {
                    VerifyManager.gotoVerify(getContext(), new VerifyManager.OnVerifyListener() {
                        @Override
                        public void onFinish() {
                            updateVerifyStatus();
                            HmUtil.showToast("认证成功");
                            Navigator.DEFAULT.navigate(getContext(), VerifyInfoActivity.class);
                        }
                    });
                } else {
                    //去登录
                    Navigator.DEFAULT.navigate(mContext, LoginActivity.class);

                }
            }
        });
        setUserInfo();
    }

    /**
     * Has three states: verified or not verified for a logged-in user, and a dash when logged out.
     * After a QuitLoginEvent, a logged-out user therefore sees no stale state.
     */
    private void updateVerifyStatus() {
        if (UserManager.isLoginIn()) {
            if (UserManager.isVerified()) {
                tv_verify_tips.setText("已认证");
            } else {
                tv_verify_tips.setText("未认证");
            }
        } else {
            tv_verify_tips.setText("-");
        }
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    /**
     * Re-reads the verification state each time the tab comes back, so a change made on another
     * screen shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getVerifyResult();
        updateVerifyStatus();
    }

    private void getVerifyResult() {
        if (!UserManager.isLoginIn()) {
        }

    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event != null) {
            if (event instanceof LogingUpDataEvent) {
                LogUtils.e("登录成功");
                setUserInfo();
                updateVerifyStatus();
            } else if (event instanceof QuitLoginEvent) {
                LogUtils.e("退出登录");
                setUserInfo();
                updateVerifyStatus();
            }
        }
    }

    /**
     * Needs initView to have found the name and avatar views first. For a logged-in user, it reads
     * the stored User and loads the head image, passing ic_default_user as well. Otherwise it
     * shows the not-logged-in text and resets the avatar with the same drawable.
     */
    private void setUserInfo() {
        if (UserManager.isLoginIn()) {
            User user = UserManager.getUser(mContext);
            user_name_tv.setText(user.getNickName());
            GlideUtil.loadImage(user_headview_cv, user.getHeadImageUrl(), R.drawable.ic_default_user);
        } else {
            user_name_tv.setText("未登录");
            GlideUtil.loadImage(user_headview_cv, "", R.drawable.ic_default_user);
        }
    }

    /**
     * Handles only the QR scan request code taken from HomeTabFragment. A missing intent or
     * missing extras end it without any message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HomeTabFragment.SCAN_QRCODE_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the scanned text, and 2 means decoding failed. Any other value
            // is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");

                try {
                    Gson gson = new Gson();
                    // Gson returns null for a null string, which falls into the else branch.
                    // Malformed JSON throws and reaches the catch. In both cases the user sees the
                    // same toast and failure screen as for a code that fails isValid.
                    TvQrcode tvQrcode = gson.fromJson(result, TvQrcode.class);
                    if (tvQrcode != null && tvQrcode.isValid()) {
                        Bundle params = new Bundle();
                        // tv_code and device_number go to TvScanLoginActivity under these two
                        // keys.
                        params.putString("TV_QRCODE", tvQrcode.tv_code);
                        params.putString("TV_DEVICE_NUMBER", tvQrcode.device_number);
                        Navigator.DEFAULT.navigate(mContext, params, TvScanLoginActivity.class);
                    } else {
                        Toast.makeText(mContext, "请扫描星河学堂登陆码", Toast.LENGTH_SHORT).show();
                        Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "请扫描星河学堂登陆码", Toast.LENGTH_SHORT).show();
                    Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
                }
            } else if (bundle.getInt("result_type") == 2) {
                // A decode failure shows a long toast, unlike the short ones above, and then also
                // opens the failure screen.
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
                Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
            }
        }
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_user_tab;
    }
}
