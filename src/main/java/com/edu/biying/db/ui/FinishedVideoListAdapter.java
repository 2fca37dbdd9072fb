/*
 * Binds rows for finished downloads and keeps a checked state per row in checkedMap, keyed by
 * sectionId. setDataList rebuilds the map with every row unchecked. Tapping a row's check image
 * flips its entry and notifies mOnCheckChangeListener. getAllSelected maps the checked ids back to
 * DownloadInfo objects from the current data list. showChecked only controls whether checkboxes
 * are visible, so toggling it keeps the selection.
 */
package com.edu.biying.db.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.db.BYDownloadInfo;
import com.edu.biying.db.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FinishedVideoListAdapter extends BaseVLayoutAdapter<BYDownloadInfo> {

    public OnCheckChangeListener mOnCheckChangeListener;

    /**
     * Keyed by sectionId, so rows sharing a sectionId share one check state, and getAllSelected
     * returns only the first of them.
     */
    private ArrayMap<Integer, Boolean> checkedMap = new ArrayMap<>();
    public boolean showChecked = false;

    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
        // Rebinds every row so each checkbox's visibility follows the flag.
        notifyDataSetChanged();
    }


    /**
     * Marks only ids already in checkedMap, that is, rows from the last setDataList, then rebinds
     * every row.
     */
    public void selectAll() {
        List<DownloadInfo> list = new ArrayList<>();
        Set<Integer> set = checkedMap.keySet();
        if (set != null) {
            for (Integer key : set) {
                checkedMap.put(key, true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setDataList(List<BYDownloadInfo> dataList) {
        super.setDataList(dataList);
        // Clearing first drops checks for rows that are gone; an empty list leaves the map empty.
        checkedMap.clear();
        for (BYDownloadInfo downinfo : dataList) {
            checkedMap.put(downinfo.downloadInfo.sectionId, false);
        }
    }

    public List<DownloadInfo> getAllSelected() {
        List<DownloadInfo> list = new ArrayList<>();
        Set<Integer> set = checkedMap.keySet();
        if (set != null) {
            for (Integer key : set) {
                // Unboxes the stored Boolean; setDataList and the tap handler only ever put true
                // or false.
                if (checkedMap.get(key)) {
                    // A linear scan for each checked key, so cost is checked count times list
                    // size; break keeps one match per id.
                    for (BYDownloadInfo downInfo : getDataList()) {
                        if (downInfo.downloadInfo.sectionId == key) {
                            list.add(downInfo.downloadInfo);
                            break;
                        }
                    }
                }
            }
        }

        return list;
    }


    @Override
    protected void bind(DefaultViewHolder holder, BYDownloadInfo baseData, int position) {
        super.bind(holder, baseData, position);
        final DownloadInfo data = baseData.downloadInfo;
        holder.setVisiable(R.id.img_selected, showChecked ? View.VISIBLE : View.GONE);
        final ImageView imageView = holder.findView(R.id.img_selected);
        if (checkedMap.containsKey(data.sectionId)) {
            if (checkedMap.get(data.sectionId)) {
                imageView.setImageResource(R.drawable.ic_download_ck_h);
            } else {
                imageView.setImageResource(R.drawable.ic_download_ck);
            }
        }
        // A new listener is set on every bind and captures this row's data, so a recycled view
        // acts on the row last bound to it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedMap.get(data.sectionId)) {
                    checkedMap.put(data.sectionId, false);
                    imageView.setImageResource(R.drawable.ic_download_ck);
                } else {
                    checkedMap.put(data.sectionId, true);
                    imageView.setImageResource(R.drawable.ic_download_ck_h);
                }
                // May be null if the adapter was created before the fragment received the
                // listener.
                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.onChange();
                }
            }
        });

        // 完成直接显示完成
        // 未完成,显示下载进度
        holder.setText(R.id.tv_course_name, data.courseName);
        holder.setText(R.id.tv_course_desc, data.sectionName);
        holder.loadImage(R.id.imageView, data.image_url);
        if (data.isFinished()) {
            holder.setVisiable(R.id.tv_video_size, View.VISIBLE);
            holder.setText(R.id.tv_video_size, data.getTotalMB());
            holder.setVisiable(R.id.rl_downloading_tip, View.GONE);
            holder.setVisiable(R.id.progressbar, View.GONE);

        } else {
            holder.setVisiable(R.id.tv_video_size, View.GONE);
            holder.setText(R.id.tv_downloading_tip, data.getDownloadMB());
            holder.setVisiable(R.id.rl_downloading_tip, View.VISIBLE);
            holder.setVisiable(R.id.progressbar, View.VISIBLE);
            ProgressBar progressBar = holder.findView(R.id.progressbar);
            // Both values are cast to int, and the bar fills in the ratio percent/total. For
            // example, total 5000 and percent 2500 fill half the bar.
            progressBar.setMax((int) data.total);
            progressBar.setProgress((int) data.percent);
        }
        // 进入
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course by courseName and courseId, whatever the edit mode.
                CourseDetailActivity.navigate(mContext, data.courseName, data.courseId, true);
            }
        });


    }

    @Override
    public int getItemViewType(int index) {
        // Every row uses this one layout id as its view type.
        return R.layout.finished_my_downloader;
    }
}
