/*
 * Settings screen that wires its rows and buttons when initView runs. Feedback and account removal
 * go through mNavigator.navigateNeedLogin with LoginActivity as the login screen, the cache row
 * asks for confirmation before clearing Glide's disk cache, and the quit button logs out and
 * closes the screen. initFetch then shows the quit and account-removal buttons only when
 * UserManager reports a logged-in user. The installed version name from PackageManager is shown in
 * a label and is also what checkUpdateVersion sends to the server, whose reply may offer an APK
 * download behind a storage-permission request. The progress HUD created in initView is shared by
 * clear and clearCacheRunnable.
 */
package com.edu.biying.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.BaseApp;
import com.albemex.base.callback.ICallback;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.AlertUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.KProgressHUDUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.dialog.DefaultDialog;
import com.bumptech.glide.Glide;
import com.edu.biying.R;
import com.edu.biying.api.HomeApiService;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.event.QuitLoginEvent;
import com.edu.biying.home.bean.VersionInfoMap;
import com.edu.biying.home.bean.VersionWrap;
import com.edu.biying.util.ApkDownloadUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kyleduo.switchbutton.SwitchButton;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class SettingActivity extends BaseActivity {
    private TextView quit_tv;
    private TextView tv_clear_account;
    private SwitchButton switchButton;
    private RelativeLayout rl_seting_opinion;
    private RelativeLayout rl_chean_up;     //清除缓存
    private boolean is_cache = false;
    /**
     * Created near the end of initView; clear shows it and clearCacheRunnable dismisses it, so
     * both depend on initView having run first.
     */
    private KProgressHUD mKProgressHUD;
    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        mToolbar.setMainTitle("设置");
        tv_clear_account = findById(R.id.tv_clear_account);
        quit_tv = findById(R.id.tv_quit_login);
        switchButton = findById(R.id.seting_wifi_sw);
        rl_seting_opinion = findById(R.id.seting_opinion_rl);
        rl_chean_up = findById(R.id.tab_user_exercise_rl);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setupStatusBar(R.color.white, true);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Opening the feedback page is not called directly but handed to navigateNeedLogin as a
        // callback, with LoginActivity.class passed as the login screen.
        RxViewUtil.setClick(rl_seting_opinion, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        OpinionActivity.jumpToOpinion(mContext);
                    }
                },LoginActivity.class);
            }
        });
        RxViewUtil.setClick(rl_chean_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared only from the dialog's OK button, and the dialog is
                // dismissed before clear runs, so it is gone before the HUD appears.
                DefaultDialog.showWithDefault(mContext, new DefaultDialog.InitCallback() {
                    @Override
                    public void init(DefaultDialog defaultDialog, View view) {
                        defaultDialog.setContent("确定清理缓存吗");
                        defaultDialog.getOkTextView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                defaultDialog.dismiss();
                                clear();
                            }
                        });
                    }
                });
            }
        });
        // Same pattern as the feedback row: the account-removal page opens from a callback given
        // to navigateNeedLogin.
        RxViewUtil.setClick(tv_clear_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        ClearAccountActivity.jump(mContext);
                    }
                }, LoginActivity.class);
            }
        });
        RxViewUtil.setClick(quit_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs in this order: the UserManager calls, a QuitLoginEvent sent through
                // HmUtil.sendEvent, pausing every video download, hiding this button, a toast,
                // resetting the flag, and finish as the last step.
                UserManager.getInstance(mContext);
                UserManager.quitLogin(mContext);
                HmUtil.sendEvent(new QuitLoginEvent());
                VideoDownloadManager.pauseAllVideo();
                quit_tv.setVisibility(View.GONE);
                HmUtil.showToast("账号已经退出");
                // isVerified is a static field on UserManager, so this reset is seen by every
                // screen that reads it, not only this one.
                UserManager.isVerified = false;
                finish();
            }
        });

        mKProgressHUD = KProgressHUDUtil.create(mContext);

        // getVersionName gives "" when the package lookup fails, which leaves this label blank;
        // appending "" turns a null versionName into the text "null".
        TextView tv_current_version = findViewById(R.id.tv_current_version);
        tv_current_version.setText(getVersionName() + "");
        // The version row opens AboutActivity through an explicit Intent started on mContext.
        RxViewUtil.setClick(findViewById(R.id.ll_current_version), v -> {
            Intent i = new Intent(mContext, AboutActivity.class);
            mContext.startActivity(i);
        });

    }

    /**
     * The request sends "A" and the installed version from getVersionName. Only hasUpdate
     * equal to "y" opens the download dialog. A null infoMap gives the up-to-date toast, while a
     * null response or an HTTP error shows nothing.
     */
    private void checkUpdateVersion() {

        ApiHelper apiHelper = new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .build();

        apiHelper.fetch(ApiServiceFactory.create(HomeApiService.class).checkAppVersion("A", getVersionName())
                , "", new ApiHelper.OnFetchListener<VersionWrap>() {
                    @Override
                    public void onSuccess(VersionWrap versionWrap) {
                        if (versionWrap != null) {
                            VersionInfoMap versionInfo = versionWrap.getInfoMap();
                            if (versionInfo != null) {
                                // The "y".equals(...) form means a null hasUpdate counts as no
                                // update, so the up-to-date toast shows instead of an exception.
                                if ("y".equals(versionInfo.hasUpdate)) {
                                    SweetAlertDialog mSweetAlertDialog = AlertUtil.buildNormalAlert(mContext, "新版本提示");
                                    mSweetAlertDialog.setConfirmText("下载");
                                    mSweetAlertDialog.setCancelText("取消");
                                    mSweetAlertDialog.setContentText(versionInfo.rsappTip);
                                    // Cancelling only dismisses the dialog; no permission request
                                    // or download happens on that path.
                                    mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            mSweetAlertDialog.dismiss();
                                        }
                                    });

                                    mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Pressing the confirm button first asks for STORAGE
                                            // permission through AndPermission. The APK at
                                            // rsappLink is downloaded and the dialog dismissed
                                            // only when permission is granted. On denial the
                                            // dialog stays shown and nothing else happens.
                                            AndPermission.with(mContext).permission(Permission.STORAGE).callback(new PermissionListener() {
                                                @Override
                                                public void onSucceed(int i, @NonNull List<String> list) {
                                                    ApkDownloadUtil.downloadNewApk(mContext, versionInfo.rsappLink);
                                                    mSweetAlertDialog.dismiss();
                                                }

                                                @Override
                                                public void onFailed(int i, @NonNull List<String> list) {

                                                }
                                            }).start();
                                        }
                                    });
                                    mSweetAlertDialog.show();
                                } else {
                                    HmUtil.showToast("已经是最新版本");
                                }
                            } else {
                                HmUtil.showToast("已经是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });


    }

    /**
     * Reads versionName from this app's own package with flags 0. A NameNotFoundException is
     * printed and leaves info null, so the method returns "" rather than throwing. For a
     * versionName of "2.3.1" it returns "2.3.1", which is sent unchanged by checkUpdateVersion.
     */
    private String getVersionName() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return info != null ? info.versionName : "";
    }

    @Override
    protected void initFetch() {
        super.initFetch();
        // The buttons are only ever made visible here, never hidden, so when logged out they keep
        // whatever visibility the layout gives them; the logout handler hides quit_tv itself
        // before finishing.
        if (UserManager.isLoginIn()) {
            quit_tv.setVisibility(View.VISIBLE);
            tv_clear_account.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posted by clear to a Handler on the main thread, so it runs on the UI thread where the HUD
     * and toast can be touched. It waits on the fixed delay, not on the worker thread, so it may
     * run before or after clearDiskCache returns.
     */
    Runnable clearCacheRunnable = new Runnable() {

        @Override
        public void run() {
            mKProgressHUD.dismiss();
            HmUtil.showToast("缓存清理完毕");

        }
    };

    /**
     * Shows the toast and HUD, clears the image cache on a worker thread, then posts
     * clearCacheRunnable 5000 ms later. new Handler() binds to
     * the calling thread's looper, so this must be called from the main thread, as the click
     * handler does.
     */
    public void clear() {
        HmUtil.showToast("缓存清理中.....");
        mKProgressHUD.show();
        // Glide's clearDiskCache must run off the main thread, so the work is given to a new plain
        // Thread that runs cleanCacheDate.
        new Thread(this::cleanCacheDate).start();

        //5秒后更新界面
        new Handler().postDelayed(clearCacheRunnable, 5000);
    }
    public void cleanCacheDate(){
        // Glide.get returns the single app-wide Glide instance, so this clears image files cached
        // for the whole app, not only for this screen.
        Glide.get(BaseApp.getAppContext()).clearDiskCache();
    }
    @Override
    public int getInflateLayoutId() {
        // This layout must contain every id looked up in initView, for example tv_quit_login and
        // seting_wifi_sw.
        return R.layout.activity_setting;
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }
}
