/*
 * Gates an action behind real-name verification. check returns true at once for a verified user.
 * Otherwise it inflates dialog_goto_verify into a VerifyNeedDialog, shows it and returns false, so
 * the caller stops. Pressing OK starts VerifyManager.gotoVerify, and when that finishes a success
 * toast shows and VerifyInfoActivity opens.
 */
package com.edu.biying.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.manager.VerifyManager;
import com.edu.biying.user.activity.VerifyInfoActivity;

public class CheckVerifyManager {

    /**
     * 检查学员实名认证状态，未认证时弹出认证提示框
     * @return true/false
     */
    public static boolean check(final Context context, boolean show_tip) {

        if (UserManager.isVerified()) {
            return true;
        }else {
            final VerifyNeedDialog dialog = new VerifyNeedDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_goto_verify, null);
            dialog.setView(view);

            TextView tv_tips = view.findViewById(R.id.tv_tips);
            if(show_tip){
                tv_tips.setText("应版权方要求，须实名认证后才能继续学习本课程。");
            }

            dialog.setOkCallback(new Runnable() {
                @Override
                public void run() {
                    VerifyManager.gotoVerify(context, new VerifyManager.OnVerifyListener() {
                        @Override
                        public void onFinish() {
                            HmUtil.showToast("认证成功");
                            Navigator.DEFAULT.navigate(context, VerifyInfoActivity.class);
                        }
                    });
                }
            });
            dialog.show();
            // Returns before the user answers, so a later successful verification never reaches
            // this caller.
            return false;
        }
    }

    private void updateVerifyStatus() {
        if (UserManager.isLoginIn()) {
            UserManager.isVerified();
        }
    }
}
