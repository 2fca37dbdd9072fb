/*
 * Holds the latest home notice in one shared instance and shows it at most once as a dialog.
 * setNotice stores it, and checkNotice emits it on the main thread. The dialog is skipped when the
 * content is empty, when userRead is 1, or when this content was already confirmed on the device.
 * Confirmation is recorded in SharedPreferences under the content text itself, so a notice with
 * edited wording shows again.
 */
package com.edu.biying.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.edu.biying.R;
import com.edu.biying.home.bean.Notice;
import com.edu.biying.secury.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class NoticeManager {
    public static final String KEY_FIRST_SHOW = "key_first_show";
    public static final String SP_NOTICE = "sp_notice";
    private static final NoticeManager instance = new NoticeManager();
    /**
     * Public and replaced on every setNotice, including with null; checkNotice reads whatever it
     * holds at call time.
     */
    public Notice notice;

    public static NoticeManager getInstance() {
        return instance;
    }

    public void checkNotice(Context context){
        getNoticeString().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Notice>() {
                    @Override
                    public void accept(Notice n) throws Exception {
                        if (n == null || TextUtils.isEmpty(n.content) || n.userRead == 1){
                            return;
                        }

                        final String content = n.content;
                        final String title = n.title;
                        SharedPreferences preferences = context.getSharedPreferences(SP_NOTICE, Context.MODE_PRIVATE);
                        // The content string is the preference key, so the same text sent again is
                        // still shown until OK has been pressed once.
                        boolean isShowed = preferences.getBoolean(content, false);
                        if (isShowed) {
                            return;
                        }

                        NoticeDialog noticeDialog = new NoticeDialog(context);
                        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_notice_layout, null);
                        TextView tvTips = inflate.findViewById(R.id.tv_tips);
                        TextView tvTitle = inflate.findViewById(R.id.tv_title);
                        tvTitle.setText(title + "");
                        tvTips.setText(Html.fromHtml(content + ""));
                        noticeDialog.setView(inflate);
                        // Only the OK callback records the notice, so the notice reappears on
                        // later checks until OK is pressed.
                        noticeDialog.setOkCallback(new Runnable() {
                            @Override
                            public void run() {
                                context.getSharedPreferences(SP_NOTICE, Context.MODE_PRIVATE)
                                        .edit().putBoolean(content, true).apply();
                            }
                        });
                        noticeDialog.setCanceledOnTouchOutside(false);
                        noticeDialog.setCancelable(false);
                        noticeDialog.show();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, including any thrown while building the dialog, and
                    // nothing is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public Observable<Notice> getNoticeString(){
        Notice n = notice;
        // Observable.just rejects null, so a new Notice is emitted instead, and checkNotice skips
        // it if its content is empty.
        if (notice == null){
            n = new Notice();
        }
        return Observable.just(n);
    }
}
