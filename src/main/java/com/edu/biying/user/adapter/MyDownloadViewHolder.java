/*
 * Binds one download row and then keeps it current from EventBus progress events while its view is
 * attached. bind draws the row from a DownloadInfo in one of two layouts: a finished layout with
 * the size shown and progress hidden, or an in-progress layout with paused or running colours and
 * a progress bar. It also decides whether a group header is shown by comparing this row with the
 * row above through the adapter. onEvent later updates the same views for events whose sectionId
 * matches the bound item. Until bind runs, mDownloadInfo is null and events are ignored.
 */
package com.edu.biying.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.DownloadProgressEvent;
import com.edu.biying.db.ui.DownloadingVideoListActivity;
import com.edu.biying.db.ui.FinishedVideoListActivity;
import com.edu.biying.user.activity.MyDownloadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDownloadViewHolder extends DefaultViewHolder {
    private TextView tv_video_size, tv_downloading_tip, tv_downloading_title;
    private ProgressBar mProgressBar;
    /**
     * The item last passed to bind; onEvent matches incoming events against its sectionId.
     */
    private DownloadInfo mDownloadInfo;
    /**
     * Copied from the adapter when the holder is created; false hides the group header on every
     * row.
     */
    public boolean needShowTitle = true;

    public MyDownloadViewHolder(View root) {
        super(root);
        mProgressBar = root.findViewById(R.id.progressbar);
        // Registered while the row is on screen: a recycled or discarded row, or a closed screen,
        // leaves the bus.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(MyDownloadViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(MyDownloadViewHolder.this);
            }
        });
    }

    public void bind(DownloadInfo bean, int position, MyDownloadAdapter adapter) {
        mDownloadInfo = bean;
        // The header appears at the start of each run of rows with the same finished state; for
        // rows finished, finished, unfinished it shows on rows 0 and 2 only, so the list is
        // expected to be ordered by that state.
        if (needShowTitle) {
            if (position == 0) {
                setVisiable(R.id.rl_title, View.VISIBLE);
            } else {
                boolean isFinished = bean.isFinished();
                DownloadInfo previousInfo = adapter.getData(position - 1).downloadInfo;
                if (isFinished == previousInfo.isFinished())
                    setVisiable(R.id.rl_title, View.GONE);
                else
                    setVisiable(R.id.rl_title, View.VISIBLE);
            }
        } else {
            setVisiable(R.id.rl_title, View.GONE);
        }
        setOnClickListener(R.id.rl_right_root, v -> CourseDetailActivity.navigate(getContext(), bean.courseName, bean.courseId, true));
        setText(R.id.tv_course_name, bean.courseName);
        setText(R.id.tv_course_desc, bean.sectionName);
        loadImage(R.id.imageView, bean.image_url);
        if (bean.isFinished()) {
            setText(R.id.tv_title, "已下载");
            // Header taps open the finished list or the downloading list, depending on which group
            // this row heads.
            setOnClickListener(R.id.rl_title, v -> getContext().startActivity(new Intent(getContext(), FinishedVideoListActivity.class)));
            setVisiable(R.id.tv_video_size, View.VISIBLE);
            setText(R.id.tv_video_size, bean.getTotalMB());
            setVisiable(R.id.rl_downloading_tip, View.GONE);
            setVisiable(R.id.progressbar, View.GONE);
        } else {
            setOnClickListener(R.id.rl_title, v -> getContext().startActivity(new Intent(getContext(), DownloadingVideoListActivity.class)));
            // The in-progress header text comes from the adapter, which includes the count from
            // VideoDownloadManager.
            setText(R.id.tv_title, adapter.getDownloadingSize());
            ProgressBar progressBar = findView(R.id.progressbar);

            if (bean.isPaused()) {
                setText(R.id.tv_downloading_title, "已暂停");
                setTextColor(R.id.tv_downloading_title, R.color.gray_878787);
                setTextColor(R.id.tv_downloading_tip, R.color.gray_878787);
                progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_gray_bg));
            } else {
                setText(R.id.tv_downloading_title, "下载中");
                setTextColor(R.id.tv_downloading_title, R.color.color_green);
                setTextColor(R.id.tv_downloading_tip, R.color.color_green);
                progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_bg));
            }

            setVisiable(R.id.tv_video_size, View.GONE);
            setText(R.id.tv_downloading_tip, bean.getDownloadMB());

            setVisiable(R.id.rl_downloading_tip, View.VISIBLE);
            setVisiable(R.id.progressbar, View.VISIBLE);
            // The bar's max and progress come from the stored item's total and percent; events
            // later supply total and current instead.
            progressBar.setMax((int) bean.total);
            progressBar.setProgress((int) bean.percent);
        }
        // A state of 0 hides the right-hand area that links to the course details.
        if (bean.state == 0) {
            setVisiable(R.id.rl_right_root, View.GONE);
        } else {
            setVisiable(R.id.rl_right_root, View.VISIBLE);
        }


    }

    @Subscribe
    public void onEvent(Object o) {
        // A static flag from MyDownloadActivity gates all updates; while it is false, the holder
        // leaves the bus on the first event it gets and stays off until its view is attached
        // again.
        if (!MyDownloadActivity.needEvent) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (mDownloadInfo == null) return;
        // The subscription accepts any posted object, so everything other than a
        // DownloadProgressEvent is dropped here.
        if (o == null || !(o instanceof DownloadProgressEvent)) {
            return;
        }
        DownloadProgressEvent mEvent = (DownloadProgressEvent) o;
        if (mDownloadInfo.sectionId != mEvent.sectionId) return;
        // State 1 redraws the running style with current progress, state 2 applies the same paused
        // style as bind, and state 3 switches the row to the finished layout; any other state
        // changes nothing.
        if (mEvent.state == 1) {
            setText(R.id.tv_downloading_tip, mEvent.getDownloadMB());
            setVisiable(R.id.progressbar, View.VISIBLE);
            mProgressBar.setMax((int) mEvent.total);
            mProgressBar.setProgress((int) mEvent.current);
            setText(R.id.tv_downloading_title, "下载中");
            setTextColor(R.id.tv_downloading_title, R.color.color_green);
            setTextColor(R.id.tv_downloading_tip, R.color.color_green);
            mProgressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_bg));
        } else if (mEvent.state == 2) {
            setText(R.id.tv_downloading_title, "已暂停");
            setTextColor(R.id.tv_downloading_title, R.color.gray_878787);
            setTextColor(R.id.tv_downloading_tip, R.color.gray_878787);
            mProgressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_gray_bg));

        } else if (mEvent.state == 3) {
            setText(R.id.tv_title, "已下载");
            setVisiable(R.id.tv_video_size, View.VISIBLE);
            setText(R.id.tv_video_size, mDownloadInfo.getTotalMB());
            setVisiable(R.id.rl_downloading_tip, View.GONE);
            setVisiable(R.id.progressbar, View.GONE);
        }
    }
}
