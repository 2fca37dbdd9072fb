/*
 * Account deletion screen. One option just closes the screen; the other opens a NoticeDialog
 * warning that deletion cannot be undone and freezes the account. Confirming in that dialog sends
 * deleteAccount for the current user id. On a successful reply the local login is cleared, a
 * QuitLoginEvent is posted, and the user is taken to HomeTabbarActivity while this screen
 * finishes. Failures only show the server's error message.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.event.QuitLoginEvent;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.secury.NoticeDialog;

/**
 *  注销账号
 */
public class ClearAccountActivity extends BaseButterKnifeActivity {
    @BindView(R.id.tv_only_watch)
    TextView tv_only_watch;
    @BindView(R.id.tv_clear_account)
    TextView tv_clear_account;

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_clear_account;
    }

    /**
     * Static entry point; any Context can start this screen.
     */
    public static void jump(Context context){
        context.startActivity(new Intent(context , ClearAccountActivity.class));
    }
    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("注销账号");
        setupStatusBar(R.color.white,true);
        tv_only_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keep-using option leaves without sending any request.
                finishSelf();
            }
        });
        tv_clear_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog dialog = new NoticeDialog(v.getContext());
                // The layout is inflated with a null parent and then handed to the dialog through
                // setView; the texts below are set on this inflated tree.
                View inflate = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_notice_layout, null);
                TextView tvtips = inflate.findViewById(R.id.tv_tips);
                TextView tvtitle = inflate.findViewById(R.id.tv_title);
                tvtitle.setText("提示");
                tvtips.setText("账号注销会导致你账号所有数据的丢失，包括但不限于“已购买课程，积分，登记，学习记录”注销成功后不可逆转！请谨慎操作，注销申请提交后，你的账号将被冻结，无法登录！\n请再次思考是否确认操作？");
                dialog.setView(inflate);
                // tv_no is made visible here so that both a cancel button and a confirm button
                // appear.
                inflate.findViewById(R.id.tv_no).setVisibility(View.VISIBLE);
                ((TextView) inflate.findViewById(R.id.tv_no)).setText("取消");
                ((TextView) inflate.findViewById(R.id.tv_ok)).setText("确定");
                // Only the OK callback sends the request, so the first tap on tv_clear_account
                // deletes nothing.
                dialog.setOkCallback(new Runnable() {
                    @Override
                    public void run() {
                        // 注销
                        new ApiHelper.Builder()
                                .context(mContext)
                                .cachePloy(CachePloy.NONE_CACHE)
                                .loadingTip("账号注销中..")
                                .loadingType(LoadingType.DIALOG_LOADING)
                                .build()
                                .fetch(ApiServiceFactory.create(UserApiService.class).deleteAccount(UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                    @Override
                                    public void onSuccess(BaseBeanWrap wrap) {
                                        // A null wrap or a non-success reply leaves the user
                                        // logged in and on this screen.
                                        if (wrap != null && wrap.isRequestSuccess()){
                                            // The local logout runs before the event is posted and
                                            // before navigating, so the home screen opens only
                                            // after the local session has been cleared.
                                            UserManager.quitLogin(mContext);
                                            HmUtil.sendEvent(new QuitLoginEvent());
                                            HmUtil.showToast("账号注销成功!");
                                            Navigator.DEFAULT.navigate(mContext , HomeTabbarActivity.class);
                                            finishSelf();
                                        }
                                    }
                                    @Override
                                    public void onError(HttpError e) {
                                        if (e != null && e.getErrorMessage() != null) {
                                            HmUtil.showToast(e.getErrorMessage());
                                        }
                                    }
                                });
                    }
                });
                // Together these two calls stop both an outside touch and the back key from
                // dismissing the warning.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }
}
