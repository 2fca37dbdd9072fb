/*
 * Adapter for the download list that builds MyDownloadViewHolder rows from BYDownloadInfo items.
 * Each holder draws itself from the wrapped DownloadInfo. The in-progress header text reaches
 * holders through getDownloadingSize.
 */
package com.edu.biying.user.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.albemex.base.adapter.DefaultViewHolder;
import com.edu.biying.R;
import com.edu.biying.db.BYDownloadInfo;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadAdapter extends BaseVLayoutAdapterPro<BYDownloadInfo, MyDownloadViewHolder> {
    /**
     * Read only when a holder is created, so changing it affects new holders only.
     */
    public boolean needShowTitle = true;

    public void registerEvent() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_my_download;
    }

    @Override
    public MyDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context in the inherited mContext field.
        mContext = parent.getContext();
        // The view type is the layout id returned by getItemViewType, so it is inflated directly.
        MyDownloadViewHolder holder = new MyDownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.needShowTitle = needShowTitle;
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        if (position < mDataList.size()) {
            bind(holder, mDataList.get(position), position);
        }
        // The holder's own bind receives this adapter so it can look at the previous row.
        DownloadInfo bean = mDataList.get(position).downloadInfo;
        if (holder instanceof MyDownloadViewHolder) {
            ((MyDownloadViewHolder) holder).bind(bean, position, this);
        }
    }

    public String getDownloadingSize() {
        // Builds the in-progress header text around the current count from VideoDownloadManager.
        return "正在下载(" + VideoDownloadManager.getInfoSize() + ")";
    }

}
