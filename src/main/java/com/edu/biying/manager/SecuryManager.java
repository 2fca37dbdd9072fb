/*
 * Shows a one-time dialog before the app proceeds. checkSecury returns true once the
 * KEY_FIRST_SHOW flag in the SP_SECURY preferences is false; otherwise it shows a non-cancelable
 * dialog and returns false. Pressing OK clears the flag and opens HomeTabbarActivity with a delay
 * of 100. Pressing cancel ends the app's process.
 */
package com.edu.biying.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.albemex.base.navigator.Navigator;
import com.edu.biying.R;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.secury.SecuryDialog;

public class SecuryManager {
    public static final String KEY_FIRST_SHOW = "key_first_show";
    public static final String SP_SECURY = "sp_secury";
    public static final SecuryManager instance = new SecuryManager();

    public static final SecuryManager getInstance(){
        return instance;
    }

    private boolean needShow(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SP_SECURY, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the dialog, and it stays true until OK is
        // pressed.
        boolean first = preferences.getBoolean(KEY_FIRST_SHOW, true);
        return first;
    }

    private void record(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_SECURY, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_FIRST_SHOW, false).apply();
    }

    public boolean checkSecury(Context context){
        if (needShow(context)){
            SecuryDialog securityDialog = new SecuryDialog(context);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_secury_layout, null);
            securityDialog.setView(inflate);
            securityDialog.setOkCallback(new Runnable() {
                @Override
                public void run() {
                    SecuryManager.this.record(context);
                    Navigator.DEFAULT.navigateDelay(context, HomeTabbarActivity.class, 100, true);
                }
            });
            securityDialog.setCancelCallback(new Runnable() {
                @Override
                public void run() {
                    // Declining kills the process instead of returning, so the flag stays true and
                    // the dialog shows again on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            securityDialog.setCanceledOnTouchOutside(false);
            securityDialog.setCancelable(false);
            securityDialog.show();
            // false tells the caller the dialog is pending and leaves navigation to the OK
            // callback.
            return false;
        }
        else{
            return true;
        }
    }

}
