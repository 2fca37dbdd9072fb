/*
 * Lists the user's bound devices, each row showing its device type and bind time, with a divider
 * above the first row only. Tapping a row at once asks the server to unbind that device. On
 * success a toast is shown and an UpdataDeviceEvent is posted. The adapter's own list is left as
 * it is, so the row stays until the list is reloaded.
 */
package com.edu.biying.user.adapter;

import android.content.Context;
import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultViewHolder;
import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.UpdataDeviceEvent;
import com.edu.biying.user.bean.DeviceInfo;

public class MyDeviceAdaper extends BaseVLayoutAdapter<DeviceInfo> {

    @Override
    protected void bind(DefaultViewHolder holder, DeviceInfo data, int pos) {
        // Both branches are set because rows are reused; a recycled first row shown further down
        // would otherwise keep its divider.
        if (pos == 0) {
            holder.setVisiable(R.id.line_top_view, View.VISIBLE);
        } else {
            holder.setVisiable(R.id.line_top_view, View.GONE);
        }
        holder.setText(R.id.item_decvice_name, data.getDeviceType());
        // The creation time is formatted by HmUtil and prefixed with the bound-at label.
        holder.setText(R.id.item_bind_time, "绑定于" + HmUtil.formatTime("", data.getCreateTime()));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDevice(holder.getContext(), data);
            }
        });
    }

    private void deleteDevice(Context context, final DeviceInfo deviceInfo) {
        ApiHelper.Builder builder = new ApiHelper.Builder();
        // A dialog loading indicator with its own tip covers the request.
        ApiHelper apiHelper = builder.context(context)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("解除中...").build();
        apiHelper.fetch(ApiServiceFactory.create(UserApiService.class).deleteDevice(UserManager.getAppUserId(context), deviceInfo.getDeviceId()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap obj) {
                HmUtil.showToast("解除成功");
                HmUtil.sendEvent(new UpdataDeviceEvent());
            }

            @Override
            public void onError(HttpError error) {
                HmUtil.showToast(error.getErrorMessage());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout id serves as the only view type.
        return R.layout.item_my_device;
    }
}
