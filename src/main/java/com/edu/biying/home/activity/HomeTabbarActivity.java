/*
 * Hosts four bottom tabs (home, my course, consult, user) in one content container. showFragment
 * creates each tab fragment on first selection, then only hides and shows them, and keeps the
 * icons, label colors, status bar and mCurrentIndex in step. At startup initView shows the home
 * tab, asks for permissions, checks for a newer app version, starts the video downloader and
 * checks notices. Every onResume saves the push registration id and refreshes a pay-fee setting.
 * onEvent handles bus events for tab changes, push binding, forced logout from another device and
 * voluntary logout. Back must be pressed twice within two seconds to exit, and getVideoPrivateKey
 * caches a string from the native library loaded in the static block.
 */
package com.edu.biying.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.callback.ICallback;
import com.albemex.base.event.OtherDeviceLoginEvent;
import com.albemex.base.fragment.WebViewFragment;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.AlertUtil;
import com.albemex.base.util.HmUtil;
import com.blankj.utilcode.util.SPUtils;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.edu.biying.R;
import com.edu.biying.api.HomeApiService;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.fragment.VideoCourseListTabFragment;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.event.BindJPushEvent;
import com.edu.biying.event.ChangeTabEvent;
import com.edu.biying.event.QuitLoginEvent;
import com.edu.biying.home.bean.PayFeeData;
import com.edu.biying.home.bean.PayFeeWrap;
import com.edu.biying.home.bean.VersionInfoMap;
import com.edu.biying.home.bean.VersionWrap;
import com.edu.biying.home.fragment.HomeTabFragment;
import com.edu.biying.manager.NoticeManager;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.user.fragment.UserTabFragment;
import com.edu.biying.util.ApkDownloadUtil;
import com.edu.biying.widget.OtherDeviceLoginDialog;
import com.m7.imkfsdk.utils.PermissionUtils;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 首页Tab 4个
 */

public class HomeTabbarActivity extends BaseButterKnifeActivity {

    /**
     * Each tab has an icon, a label and a clickable container. hideAllFragment resets every icon
     * and label to the unselected look before showFragment highlights the chosen one.
     */
    @BindView(R.id.img_home_tab)
    ImageView img_home_tab;
    @BindView(R.id.img_my_course_tab)
    ImageView img_my_course_tab;
    @BindView(R.id.img_consult_tab)
    ImageView img_consult_tab;
    @BindView(R.id.img_user_tab)
    ImageView img_user_tab;

    @BindView(R.id.tv_home_tab)
    TextView tv_home_tab;
    @BindView(R.id.tv_my_course_tab)
    TextView tv_my_course_tab;
    @BindView(R.id.tv_consult_tab)
    TextView tv_consult_tab;
    @BindView(R.id.tv_user_tab)
    TextView tv_user_tab;


    @BindView(R.id.ll_home_tab)
    LinearLayout ll_home_tab;
    @BindView(R.id.ll_my_course_tab)
    LinearLayout ll_my_course_tab;
    @BindView(R.id.ll_consult_tab)
    LinearLayout ll_consult_tab;
    @BindView(R.id.ll_user_tab)
    LinearLayout ll_user_tab;

    /**
     * 四个Fragment
     */
    private HomeTabFragment mHomeTabFragment;
    /**
     * Each field stays null until its tab is first selected. After that the same instance is
     * reused and toggled with hide/show, so tab state survives switching.
     */
    private VideoCourseListTabFragment mMyCourseTabFragment;
    private WebViewFragment mConsultFragment;
    private UserTabFragment mUserFragment;

    /**
     * The onEvent range check relies on FRAGMENT_HOME being the lowest and FRAGMENT_USER the
     * highest index, giving the valid range 0 to 3.
     */
    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_MY_COURSE = 1;
    private static final int FRAGMENT_CONSULT = 2;
    private static final int FRAGMENT_USER = 3;

    // 当前选择的是哪一个Fragment
    private int mCurrentIndex = -1;

    /**
     * Created lazily by showOtherLoginDevice and reused for every later forced logout.
     */
    private OtherDeviceLoginDialog mOtherDeviceLoginDialog;

    /**
     * Time of the last back press that showed the exit toast. Its initial 0 makes the first press
     * always show the toast.
     */
    private long mExitTime;

    /**
     * Cache for stringFromJNI, filled by getVideoPrivateKey on first use.
     */
    private static String videoPrivateKey = "";

    static {
        // Runs once at class load, so the native stringFromJNI has an implementation before
        // getVideoPrivateKey can call it; without it the call fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_home_tabbar;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        initTabbar();
        // mCurrentIndex starts at -1, so this first call never hits the early return and always
        // adds the home fragment.
        showFragment(FRAGMENT_HOME);

        requestPermission();
        checkUpdateVersion();

        PolyvDownloaderManager.startAll(mContext);
        // Runs after startAll, so the stored download records end up in the paused state whatever
        // startAll began.
        VideoDownloadManager.updateAllDownloadingToPause();//变成暂停状态，下次断点继续下载。

        NoticeManager.getInstance().checkNotice(mContext);

    }


    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Keeps the other-device dialog from being shown again while it is already visible. Only the
     * dialog's dismiss listener sets it back to false.
     */
    private boolean bDialogShow = false;

    @Override
    protected void onResume() {
        super.onResume();

        //获取极光注册ID并保存为JPUSH_KEY
        String jpushKey = JPushInterface.getRegistrationID(mContext);
        // Only a non-empty id is stored, so an id saved earlier is not overwritten while the
        // registration id is not yet available.
        if (!TextUtils.isEmpty(jpushKey)) {
            SPUtils.getInstance("JPUSH").put("JPUSH_KEY", jpushKey);
        }

        // Runs on every resume, not only at creation, so the stored fee follows the server each
        // time the activity returns to the foreground.
        getPayFeeConfig();
    }

    /**
     * Fetches without a loading indicator and writes antCreditPayFee to the default SPUtils store
     * under "pay_fee". A null wrap or null data leaves the previously stored value in place.
     */
    private void getPayFeeConfig() {
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).build().fetch(ApiServiceFactory.create(HomeApiService.class).payFeeConfig(),
                "", new ApiHelper.OnFetchListener<PayFeeWrap>() {

                    @Override
                    public void onSuccess(PayFeeWrap wrap) {
                        if (null != wrap) {
                            PayFeeData data = wrap.getData();
                            if (null != data) {
                                SPUtils.getInstance().put("pay_fee", data.antCreditPayFee);
                            }
                        }
                    }
                });
    }

    /**
     * If the package lookup throws, versionName keeps its initial value and the version request is
     * still sent.
     */
    private void checkUpdateVersion() {
        // The installed version is the one the server compares with its latest.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).build().fetch(ApiServiceFactory.create(HomeApiService.class).checkAppVersion("A", versionName), "", new ApiHelper.OnFetchListener<VersionWrap>() {
            @Override
            public void onSuccess(VersionWrap wrap) {
                if (wrap != null) {
                    final VersionInfoMap versionInfo = wrap.getInfoMap();
                    if (versionInfo != null) {
                        // Only the exact string "y" opens the download dialog; any other value
                        // does nothing.
                        if ("y".equals(versionInfo.hasUpdate)) {
                            final SweetAlertDialog mSweetAlertDialog = AlertUtil.buildNormalAlert(mContext, "新版本提示");
                            mSweetAlertDialog.setConfirmText("下载");
                            mSweetAlertDialog.setCancelText("取消");
                            mSweetAlertDialog.setContentText(versionInfo.rsappTip);

                            // Cancelling, for example with back or a tap outside, simply closes
                            // the dialog.
                            mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    mSweetAlertDialog.dismiss();
                                }
                            });

                            mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    // The APK is downloaded only after storage permission is
                                    // granted, and the dialog closes only in that case. If
                                    // permission is denied, the dialog stays open so the user can
                                    // try again.
                                    AndPermission.with(mContext)
                                            .permission(Permission.STORAGE)
                                            .callback(new PermissionListener() {
                                                @Override
                                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                    ApkDownloadUtil.downloadNewApk(mContext, versionInfo.rsappLink);
                                                    mSweetAlertDialog.dismiss();
                                                }

                                                @Override
                                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                                }
                                            })
                                            .start();
                                }
                            });
                            mSweetAlertDialog.show();

                        }
                    } else {
                        HmUtil.showToast("已经是最新版本");
                    }
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }


    /**
     * Asks only when hasAlwaysDeniedPermission reports the write-storage permission. It then
     * requests write storage and phone state together under request code 17.
     */
    private void requestPermission() {
        boolean hasDeniedPermission = PermissionUtils.hasAlwaysDeniedPermission(HomeTabbarActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (hasDeniedPermission) {
            PermissionUtils.requestPermissions(HomeTabbarActivity.this, 17, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    Toast.makeText(mContext, "拒绝权限，会导致咨询功能不可用！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Home, my course and user switch directly. Consult goes through Navigator.navigateNeedLogin,
     * and its callback is what shows that tab.
     */
    private void initTabbar() {
        ll_home_tab.setOnClickListener(view -> showFragment(FRAGMENT_HOME));
        ll_my_course_tab.setOnClickListener(view -> showFragment(FRAGMENT_MY_COURSE));
        ll_consult_tab.setOnClickListener(view -> Navigator.navigateNeedLogin(mContext, new ICallback() {
            @Override
            public void call() {
                showFragment(FRAGMENT_CONSULT);
            }
        }, LoginActivity.class));

        ll_user_tab.setOnClickListener(view -> showFragment(FRAGMENT_USER));
    }

    /**
     * Hides every fragment and shows or adds the target one in a single transaction. For example,
     * going from home to user sets mCurrentIndex from 0 to 3, hides HomeTabFragment, adds a new
     * UserTabFragment under tag "USER", switches to tab_user_s and sets the colorStandard status
     * bar.
     */
    final void showFragment(int index) {
        // Reselecting the current tab does nothing, so no empty transaction runs and the fragment
        // is not re-shown.
        if (mCurrentIndex == index) return;//已经显示了这个Fragment

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragment(ft);

        // The index is stored before the switch. An index outside 0 to 3 would therefore hide
        // every tab, show nothing and still be recorded, which is why onEvent filters the range
        // first.
        mCurrentIndex = index;

        switch (index) {
            case FRAGMENT_HOME:
                if (mHomeTabFragment == null) {
                    mHomeTabFragment = new HomeTabFragment();
                    ft.add(R.id.content, mHomeTabFragment, "HOME");
                } else {
                    ft.show(mHomeTabFragment);
                    // Only a re-shown home fragment is asked to reapply its status bar; a newly
                    // added one is not.
                    mHomeTabFragment.setStatusBar();
                }

                img_home_tab.setImageResource(R.drawable.tab_home_s);
                tv_home_tab.setTextColor(getResources().getColor(R.color.font_blue));
                // Home uses a white status bar with the flag true, while the other three tabs use
                // colorStandard with false.
                setupStatusBar(R.color.white, true);
                break;

            case FRAGMENT_MY_COURSE:
                if (mMyCourseTabFragment == null) {
                    mMyCourseTabFragment = new VideoCourseListTabFragment();
                    ft.add(R.id.content, mMyCourseTabFragment, "INSPIRATION");
                } else {
                    ft.show(mMyCourseTabFragment);
                }

                img_my_course_tab.setImageResource(R.drawable.tab_paly_s);
                tv_my_course_tab.setTextColor(getResources().getColor(R.color.font_blue));
                setupStatusBar(R.color.colorStandard, false);
                break;

            case FRAGMENT_CONSULT:
                if (mConsultFragment == null) {
                    // Configured only at creation; later visits reuse the fragment with its close
                    // button hidden and URL already set.
                    mConsultFragment = new WebViewFragment();
                    mConsultFragment.setShowLeftCloseBtn(false);
                    mConsultFragment.setUrl("https://consult.example/chat?_type=wpa&qidian=true&_pid=PLACEHOLDER_PID");
                    ft.add(R.id.content, mConsultFragment, "BRAND");
                } else {
                    ft.show(mConsultFragment);
                }

                img_consult_tab.setImageResource(R.drawable.tab_msg_s);
                tv_consult_tab.setTextColor(getResources().getColor(R.color.font_blue));
                setupStatusBar(R.color.colorStandard, false);
                break;
            case FRAGMENT_USER:

                if (mUserFragment == null) {
                    mUserFragment = new UserTabFragment();
                    ft.add(R.id.content, mUserFragment, "USER");
                } else {
                    ft.show(mUserFragment);
                }

                img_user_tab.setImageResource(R.drawable.tab_user_s);
                tv_user_tab.setTextColor(getResources().getColor(R.color.font_blue));
                setupStatusBar(R.color.colorStandard, false);
                break;
        }
        // commitAllowingStateLoss lets a tab switch triggered by an event after
        // onSaveInstanceState go through instead of throwing; the cost is that this state may not
        // be restored.
        ft.commitAllowingStateLoss();
    }

    private void removeAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mMyCourseTabFragment != null) {
            ft.remove(mMyCourseTabFragment);
            mMyCourseTabFragment = null;
        }
        if (mConsultFragment != null) {
            ft.remove(mConsultFragment);
            mConsultFragment = null;
        }
        if (mUserFragment != null) {
            ft.remove(mUserFragment);
            mUserFragment = null;
        }
        mCurrentIndex = -1;
    }

    /**
     * Must run before a tab is highlighted, because it resets all four icons and labels to the
     * unselected gray look. Fragments not created yet are skipped.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (mHomeTabFragment != null) ft.hide(mHomeTabFragment);
        if (mMyCourseTabFragment != null) ft.hide(mMyCourseTabFragment);
        if (mConsultFragment != null) ft.hide(mConsultFragment);
        if (mUserFragment != null) ft.hide(mUserFragment);

        img_home_tab.setImageResource(R.drawable.tab_home_c);
        img_my_course_tab.setImageResource(R.drawable.tab_paly_c);
        img_consult_tab.setImageResource(R.drawable.tab_msg_c);
        img_user_tab.setImageResource(R.drawable.tab_user_c);

        tv_home_tab.setTextColor(getResources().getColor(R.color.gray_878787));
        tv_my_course_tab.setTextColor(getResources().getColor(R.color.gray_878787));
        tv_consult_tab.setTextColor(getResources().getColor(R.color.gray_878787));
        tv_user_tab.setTextColor(getResources().getColor(R.color.gray_878787));
    }

    @Override
    public void onEvent(Object object) {
        // The base class handles the event first; a null event is then ignored.
        super.onEvent(object);
        if (object == null) {
            return;
        }

        //处理情况，把Fragment切换放到Activity中
        if (object instanceof ChangeTabEvent) {
            int targetTab = ((ChangeTabEvent) object).targetTabIndex;
            // For example, targetTabIndex 4 or -1 is dropped, while 2 opens the consult tab
            // without the login gate used by the tab click.
            if (targetTab < FRAGMENT_HOME || targetTab > FRAGMENT_USER) {
                return;
            }
            showFragment(targetTab);

        } else if (object instanceof BindJPushEvent) {//绑定 极光推送 Id
            // Sends the current user id and the push registration id to the server. The default
            // builder is used, and the response is not inspected.
            new ApiHelper.Builder().build().fetch(ApiServiceFactory.create(UserApiService.class).bindJpush(UserManager.getUserIdStr(), JPushInterface.getRegistrationID(mContext)), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                @Override
                public void onSuccess(BaseBeanWrap wrap) {

                }
            });

        } else if (object instanceof OtherDeviceLoginEvent) { //被其他设备登录，被迫退出本设备
            // Returns early when no user is logged in, so a repeated kick after logout does not
            // log out again or reopen the dialog.
            if (!UserManager.isLoginIn()) {
                return;
            }
            UserManager.quitLogin(mContext);
            // Also lets other subscribers react to the logout; this method's own QuitLoginEvent
            // branch shows the home tab.
            HmUtil.sendEvent(new QuitLoginEvent());
            startActivity(new Intent(mContext, HomeTabbarActivity.class));

            // Downloads are paused before the dialog appears, so they stop even while the dialog
            // waits for the user.
            VideoDownloadManager.pauseAllVideo();
            showOtherLoginDevice();
        } else if (object instanceof QuitLoginEvent) { // 主动退出本设备
            showFragment(FRAGMENT_HOME);
        }

    }

    /**
     * 显示被踢出状态的 Dialog
     */
    public void showOtherLoginDevice() {

        // The dialog and its view are built once and reused. bDialogShow prevents a second show
        // while it is open, and the dismiss listener clears the flag. The listener is set again on
        // every call.
        if (mOtherDeviceLoginDialog == null) {
            mOtherDeviceLoginDialog = new OtherDeviceLoginDialog(mContext);
            mOtherDeviceLoginDialog.setView(LayoutInflater.from(mContext).inflate(R.layout.dialog_other_device_login, null));
        }
        if (!bDialogShow) {
            mOtherDeviceLoginDialog.show();
            bDialogShow = true;
        }

        mOtherDeviceLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bDialogShow = false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键
            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 is
            // within 2000 ms and exits the process. A press at 12500 instead shows the toast again
            // and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                HmUtil.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // The back press is consumed in both branches, so the default handling never finishes
            // the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Implemented in the native-lib library loaded by the static block.
     */
    public static native String stringFromJNI();

    /**
     * Returns the cached value when it is non-empty; otherwise it calls the native method once and
     * caches the result for later calls.
     */
    public static String getVideoPrivateKey() {
        if (!TextUtils.isEmpty(videoPrivateKey))
            return videoPrivateKey;
        videoPrivateKey = stringFromJNI();
        return videoPrivateKey;
    }

}
