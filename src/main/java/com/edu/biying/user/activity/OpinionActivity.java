/*
 * Collects a feedback message of at most 200 characters and posts it, with the app user id,
 * through UserApiService. A live counter under the text box shows how many characters are left.
 * submitFeedback rejects empty or over-long text before any request is made. On a successful
 * response the form container is hidden and a success container with a home link takes its place.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.util.StringUtil;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.home.activity.HomeTabbarActivity;

/**
 * Describe:意见反馈
 */
public class OpinionActivity extends BaseActivity {


    /**
     * Form container, hidden once a submit succeeds.
     */
    private LinearLayout add_opinion_ll;
    private EditText opinion_et;
    private TextView opinion_hint_tv;
    private Button opinion_sumbit_btn;
    /**
     * Shown in place of the form after a successful submit; holds the go-home link.
     */
    private LinearLayout feeback_success_ll;
    private TextView tv_go_home;


    public static void jumpToOpinion(Context context) {
        Intent intent = new Intent(context, OpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("意见反馈");
        setupToolbarTowhite();

        add_opinion_ll = findViewById(R.id.ll_feedback_add);
        feeback_success_ll = findViewById(R.id.ll_feeback_success);
        tv_go_home = findViewById(R.id.tv_go_home);
        opinion_et = findViewById(R.id.feedback_msg);
        opinion_hint_tv = findViewById(R.id.feedback_hint);
        opinion_sumbit_btn = findViewById(R.id.feedback_btn);

        opinion_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 200 minus String.length, e.g. 150 characters give 50; the
                // text box is not cut at 200, so the count can go negative, e.g. 210 characters
                // give -10.
                String content = s.toString();
                if (StringUtil.isEmpty(content)) {
                    opinion_hint_tv.setText("(最多200字，剩余200字)");
                } else {
                    int length = content.length();
                    int last_length = 200 - length;
                    opinion_hint_tv.setText("(最多200字，剩余" + last_length + "字)");
                }
            }
        });
        //意见反馈 - 发送
        opinion_sumbit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        //首页按钮
        RxViewUtil.setClick(tv_go_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the home tab screen through the base navigator.
                mNavigator.navigate(mContext, HomeTabbarActivity.class, true);
            }
        });
    }

    /**
     * Checks run in order: empty text first, then length over 200 by String.length; each failed
     * check shows a toast and sends nothing.
     */
    private void submitFeedback() {
        String content = opinion_et.getText().toString();
        if (StringUtil.isEmpty(content)) {
            HmUtil.showToast("你填写的内容为空");
            return;
        }

        if (content.length() > 200) {
            HmUtil.showToast("您输入的内容超过200字");
            return;
        }

        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("提交中...").build().fetch(ApiServiceFactory.create(UserApiService.class).savaOpinion(UserManager.getAppUserId(mContext), content), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                // Only a successful result swaps the two containers; an unsuccessful one leaves
                // the form as it is and shows no message.
                if (data.isRequestSuccess()) {
                    feeback_success_ll.setVisibility(View.VISIBLE);
                    add_opinion_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpError error) {
                // An error with no message is ignored without a toast.
                if (error != null && error.getErrorMessage() != null) {
                    HmUtil.showToast(error.getErrorMessage());

                }

            }
        });

    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
