/*
 * Lets a signed-in user redeem an activation code for a course. The submit view calls submint,
 * which throttles repeated taps, rejects an empty code and posts the code together with the user
 * id to getActivateByCouponCode. Results are reported only through toasts, and the screen stays
 * open in every case.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.user.bean.ActivationWrap;

public class ActivationActivity extends BaseButterKnifeActivity{
    @BindView(R.id.et_activation_code)
    EditText activation_code_et;
    @BindView(R.id.submit_activation_tv)
    TextView submit_tv;
    /**
     * Time of the last accepted submit in epoch milliseconds; 0 means there was no earlier submit,
     * so the first tap always passes.
     */
    long lastSubmitTime = 0;
    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_activation;
    }
    public static void jumpToActivation(Context context){
        context.startActivity(new Intent(context , ActivationActivity.class));
    }
    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("激活码");
        RxViewUtil.setClick(submit_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submint();
            }
        });
    }
    private void submint(){
        // Drops any tap within one second of the last accepted one: taps at 5000 ms and 5600 ms
        // give 600 < 1000, so the second returns at once.
        if (System.currentTimeMillis()-lastSubmitTime < 1000L){
            return;
        }
        // The timestamp is updated before the empty check, so a rejected empty submit still starts
        // the one-second window.
        lastSubmitTime = System.currentTimeMillis();
        String code = activation_code_et.getText().toString();
        if (TextUtils.isEmpty(code)){
            HmUtil.showToast("激活码不能为空");
            return;
        }
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.IOS_LOADING_TYPE)
                .loadingTip("提交中")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getActivateByCouponCode(UserManager.getUserIdStr(mContext), code, "APP") , "", new ApiHelper.OnFetchListener<ActivationWrap>() {
                    @Override
                    public void onSuccess(ActivationWrap wrap) {
                        // A reply that is not a success shows no message here.
                        if (wrap.isRequestSuccess()) {
                            HmUtil.showToast("课程激活成功");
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
}
