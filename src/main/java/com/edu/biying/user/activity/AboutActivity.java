/*
 * Shows the installed app's version name and asks the server whether a newer build exists.
 * initView sets up the toolbar and the version label, wires the check-version row to a manual
 * check, then runs one silent check straight away. Both checks go through checkUpdateVersion and
 * differ only in the istoast flag, which decides whether the user sees a dialog or a toast. The
 * status label is updated in either case. getVersionName supplies both the on-screen label and the
 * version sent to the server.
 */
package com.edu.biying.user.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.util.AlertUtil;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.api.HomeApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.home.bean.VersionInfoMap;
import com.edu.biying.home.bean.VersionWrap;
import com.edu.biying.util.ApkDownloadUtil;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class AboutActivity extends BaseButterKnifeActivity{
    @BindView(R.id.tv_version_number)
    TextView tv_version_number;
    @BindView(R.id.rl_check_version)
    View rl_check_version;
    @BindView(R.id.tv_version_status)
    TextView tv_version_status;
    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.showLeftImage();
        mToolbar.setMainTitle("关于");
        setupToolbarToGreen();
        // getVersionName returns an empty string when the package lookup fails, so the label then
        // reads just the prefix.
        tv_version_number.setText("版本号：" + getVersionName());
        rl_check_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //手动点击检测更新
                checkUpdateVersion(true);
            }
        });
        // The automatic check on open passes false, so only tv_version_status changes; no dialog
        // or toast appears until the user taps the row.
        checkUpdateVersion(false);

    }
    /**
     * Looks up this app's own package with flags 0. A NameNotFoundException is only printed, which
     * leaves packInfo null and makes the result an empty string.
     */
    private String getVersionName(){
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            return packInfo.versionName;
        }else{
            return "";
        }
    }
    /**
     * 检测是否有新版本
     */
    private void checkUpdateVersion(final boolean istoast) {
        // Sends the current version name to checkAppVersion with no loading indicator and handles
        // the reply in the listener below. When istoast is true the user asked for the check, so
        // the update dialog or an up-to-date toast is shown; when it is false only the status
        // label changes.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(HomeApiService.class).checkAppVersion("A", getVersionName()), "", new ApiHelper.OnFetchListener<VersionWrap>() {
                    @Override
                    public void onSuccess(VersionWrap wrap) {
                        // A null wrap leaves the status label untouched.
                        if (wrap != null){
                            final VersionInfoMap versionInfo = wrap.getInfoMap();
                            if (versionInfo != null) {
                                // The constant comes first, so a null hasUpdate counts as no
                                // update; only the exact lowercase "y" takes the update path.
                                if ("y".equals(versionInfo.hasUpdate)) {
                                    //需要更新
                                    final SweetAlertDialog mSweetAlertDialog = AlertUtil.buildNormalAlert(mContext, "新版本提示");
                                    mSweetAlertDialog.setConfirmText("下载");
                                    mSweetAlertDialog.setCancelText("取消");
                                    // The rsappTip text from the server becomes the dialog body.
                                    mSweetAlertDialog.setContentText(versionInfo.rsappTip);
                                    mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            mSweetAlertDialog.dismiss();
                                        }
                                    });
                                    // The download link and the dialog are held as finals so that
                                    // the nested permission callback can still use them after this
                                    // method has returned.
                                    mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            //处理下载逻辑
                                            AndPermission.with(mContext)
                                                    .permission(Permission.STORAGE)
                                                    .callback(new PermissionListener() {
                                                        // The APK download starts only once storage
                                                        // permission is granted, and the dialog is dismissed
                                                        // after the download call.
                                                        @Override
                                                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                            ApkDownloadUtil.downloadNewApk(mContext,versionInfo.rsappLink);
                                                            mSweetAlertDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                                        }
                                                    }).start();

                                        }
                                    });
                                    // The dialog is built on every update reply but shown only for
                                    // a manual check; after a silent check it is never shown.
                                    if (istoast) {
                                        mSweetAlertDialog.show();
                                    }
                                    // This is set whatever istoast is, so the silent check on open
                                    // already tells the user that an update exists.
                                    tv_version_status.setText("有新版本更新");
                                }else{
                                    //已经是最新版
                                    tv_version_status.setText("已是最新版本");
                                    if (istoast){
                                        HmUtil.showToast("已经是最新版本");
                                    }
                                }
                            }else{
                                // A reply without an info map is treated the same as being up to
                                // date, for both the toast and the label.
                                if (istoast){
                                    HmUtil.showToast("已经是最新版本");
                                }
                                tv_version_status.setText("已是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

}
