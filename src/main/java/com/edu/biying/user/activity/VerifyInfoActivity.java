/*
 * Runs a three-step identity check. Each step has a root layout, ll_first/second/third_step_root,
 * and an indicator image, img_info, img_verify and img_finish; the current step's image gets
 * ic_verify_h and the others ic_verify_g. Tapping tv_next calls commitVerify, which fetches a
 * verify token on an io thread and hands it to RPSDK.start. When the audit result is 1, it calls
 * getTokenStateFromServer with the token's bizType and bizId. A server verifyStatus of 1 shows
 * step three and passes the returned name and number to UserManager.updateVerifyStatus, while
 * failed checks end in backToFirstStep.
 */
package com.edu.biying.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.security.rp.RPSDK;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.user.bean.VerifyData;
import com.edu.biying.user.bean.VerifyDataWrap;
import com.edu.biying.user.bean.VerifyStatusData;
import com.edu.biying.user.bean.VerifyStatusWrap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VerifyInfoActivity extends BaseButterKnifeActivity {
    @BindView(R.id.tv_next)
    View tv_next;
    @BindView(R.id.ll_first_step_root)
    View ll_first_step_root;
    @BindView(R.id.ll_second_step_root)
    View ll_second_step_root;
    @BindView(R.id.ll_third_step_root)
    View ll_third_step_root;
    @BindView(R.id.tv_back)
    View tv_back;
    @BindView(R.id.img_info)
    ImageView img_info;
    @BindView(R.id.img_verify)
    ImageView img_verify;
    @BindView(R.id.img_finish)
    ImageView img_finish;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_id)
    TextView tv_id;

    public static final String VERIFY_STATE_FLAG = "verify_state_flag";
    private int state;

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        mToolbar.showLeftImage();
        mToolbar.setMainTitle("实名认证");
        setupStatusBar(R.color.white, true);
        setupToolbarToGreen();
        // tv_back closes the screen through finishSelf from any step.
        tv_back.setOnClickListener(v -> finishSelf());
        // The labels show the stored user's idCardName, idCardNumber and user id; appending ""
        // makes a null field show as the text "null".
        tv_name.setText(UserManager.getUser(this).idCardName + "");
        tv_number.setText(UserManager.getUser(this).idCardNumber + "");
        tv_id.setText(UserManager.getUserIdStr() + "");
        initFirstStep();

    }

    private void initFirstStep() {
        // Only step one's button is wired, and each tap runs the whole commitVerify flow again
        // from the start.
        tv_next.setOnClickListener(v -> commitVerify());
    }

    private void commitVerify() {

        // The screen moves to step two before the token request. A network error returns to step
        // one. A null data object only shows a toast and leaves step two showing. A null wrapper
        // or an empty token does nothing at all.
        ll_first_step_root.setVisibility(View.GONE);
        ll_second_step_root.setVisibility(View.VISIBLE);
        img_info.setImageResource(R.drawable.ic_verify_g);
        img_verify.setImageResource(R.drawable.ic_verify_h);

        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) brings
        // the reply back to the UI thread, which the view changes in both consumers need.
        ApiServiceFactory.create(UserApiService.class).getVerifyToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyDataWrap>() {
                    @Override
                    public void accept(VerifyDataWrap verifyDataWrap) throws Exception {
                        if (verifyDataWrap != null) {
                            VerifyData data = verifyDataWrap.getData();
                            if (data != null) {
                                String verifyToken = data.verifyToken;
                                if (!TextUtils.isEmpty(verifyToken)) {
                                    // RPSDK.start gets the token and this activity's context. In
                                    // its listener only audit.audit equal to 1 moves on to the
                                    // server check, any other value returns to step one, and a
                                    // null audit leaves step two showing.
                                    RPSDK.start(verifyToken, mContext, new RPSDK.RPCompletedListener() {
                                        @Override
                                        public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                            if (audit != null) {
                                                if (audit.audit == 1) {
                                                    // bizType and bizId come from the same token reply
                                                    // and identify which check to query.
                                                    getTokenStateFromServer(data.bizType, data.bizId);
                                                } else {
                                                    backToFirstStep();
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                HmUtil.showToast("网络异常，请稍后再试");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        backToFirstStep();
                        HmUtil.showToast("网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Sets all three layouts and all three images outright, so it gives the same step-one state
     * whichever step was showing. It is reached from a failed audit, an empty or failing status
     * reply, and a token request error.
     */
    private void backToFirstStep() {
        HmUtil.showToast("验证失败，请重新提交信息");
        ll_second_step_root.setVisibility(View.GONE);
        ll_third_step_root.setVisibility(View.GONE);
        ll_first_step_root.setVisibility(View.VISIBLE);
        img_verify.setImageResource(R.drawable.ic_verify_g);
        img_finish.setImageResource(R.drawable.ic_verify_g);
        img_info.setImageResource(R.drawable.ic_verify_h);
    }

    /**
     * observeOn comes before subscribeOn here, but in RxJava the position of subscribeOn does not
     * matter, so the request still runs on io and onNext still arrives on the main thread.
     */
    private void getTokenStateFromServer(String bizType, String bizId) {
        ApiServiceFactory.create(UserApiService.class).getVerifyResult(bizType, bizId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VerifyStatusWrap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyStatusWrap verifyStatusWrap) {
                        if (verifyStatusWrap != null && verifyStatusWrap.getData() != null) {
                            // Only verifyStatus 1 counts as passed; any other value, such as 0 or
                            // 2, sends the user back to step one.
                            if (verifyStatusWrap.getData().verifyStatus == 1) {
                                ll_second_step_root.setVisibility(View.GONE);
                                ll_third_step_root.setVisibility(View.VISIBLE);
                                img_verify.setImageResource(R.drawable.ic_verify_g);
                                img_finish.setImageResource(R.drawable.ic_verify_h);
                                UserManager.getInstance(VerifyInfoActivity.this);
                                // The status, idCardName and idCardNumber from this reply are
                                // passed on unchanged, after getInstance has been called with this
                                // activity.
                                UserManager.updateVerifyStatus(VerifyInfoActivity.this,
                                        verifyStatusWrap.getData().verifyStatus,
                                        verifyStatusWrap.getData().idCardName,
                                        verifyStatusWrap.getData().idCardNumber);
                            } else {
                                backToFirstStep();
                            }
                        } else {
                            // A null wrapper or null data is treated as a failed check rather than
                            // ignored.
                            backToFirstStep();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmUtil.showToast("验证失败，请重新提交信息");
                        backToFirstStep();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebinds tv_back to finishSelf, the same action initView already sets.
     */
    private void initThirdStep() {
        tv_back.setOnClickListener(v -> finishSelf());
    }

    private void initSecondStep() {

    }

    @Override
    public int getInflateLayoutId() {
        // This layout must hold every id bound by the @BindView fields above.
        return R.layout.activity_verify_info;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
