/*
 * Shows a user's saved addresses in a vlayout list, one row per Address, with a default badge, the
 * receiver's name and phone, and the region parts joined into one line. Each row's edit icon opens
 * SavaAddressActivity for that address. A tap anywhere else on the row goes to the
 * OnCellClickListener set through setOnCellClickListener, if one is set. deleteAddress holds the
 * removal path: it calls the user API, drops the address from the adapter's list, redraws, and
 * posts an AddressDeleteEvent describing what is left.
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
import com.edu.biying.event.AddressDeleteEvent;
import com.edu.biying.user.activity.SavaAddressActivity;
import com.edu.biying.user.bean.Address;

public class AddressListAdapter extends BaseVLayoutAdapter<Address> {
    private int type;
    public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }
    private OnCellClickListener onCellClickListener;

    public AddressListAdapter() {
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so the layout resource id itself serves as the single view
        // type.
        return R.layout.adapter_address_list;
    }

    @Override
    protected void bind(DefaultViewHolder holder, Address data, int pos) {
        // Both branches set visibility because row views are reused; without the GONE branch a
        // recycled row would keep the badge of an earlier default address. Only the value 1 counts
        // as default.
        if (data.getIsDefault()==1){
            holder.setVisiable(R.id.item_tv_mr,View.VISIBLE);
        }else {
            holder.setVisiable(R.id.item_tv_mr,View.GONE);
        }
        holder.setText(R.id.item_name_tv,data.getReceiverName());
        holder.setText(R.id.item_phone_tv,data.getReceiverMobile());
        // The four parts are joined with no separator between them, so province, city, district
        // and street appear as one run of text.
        holder.setText(R.id.item_address_tv,data.getProvinceName()+data.getCityName()+data.getDistrictName()+data.getAddress());
        holder.setOnClickListener(R.id.item_edit_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavaAddressActivity.jumpToSaveAddeess(holder.getContext(),data);
            }
        });
        // The listener field is read at click time, not at bind time, so a listener set after rows
        // are bound still receives the taps.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (onCellClickListener!=null){
                  onCellClickListener.onclick(data);
              }
            }
        });
    }

    private void deleteAddress(Context context, final Address address) {

        ApiHelper.Builder builder = new ApiHelper.Builder();
        ApiHelper apiHelper = builder.context(context)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("删除中...").build();

        UserApiService userApiService = ApiServiceFactory.create(UserApiService.class);
            apiHelper.fetch(userApiService.deleteAddress( UserManager.getAppUserId(context),address.getAddressId()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                @Override
                public void onSuccess(BaseBeanWrap obj) {

                    if (obj.isRequestSuccess()) {
                        HmUtil.showToast("删除成功");
                        // Removal happens before the event is built, so index 0 below is the first
                        // address still left; with addresses A, B, C and A deleted, the event
                        // carries A's id and B.
                        getDataList().remove(address);
                        notifyDataSetChanged();
                     if (getDataList()!=null && getDataList().size()>0) {
                         HmUtil.sendEvent(new AddressDeleteEvent(address.getAddressId(),getDataList().get(0)));
                     }else {
                         // When the list is empty, null is sent as the replacement, so receivers
                         // can tell that no address remains.
                         HmUtil.sendEvent(new AddressDeleteEvent(address.getAddressId(),null));
                     }
                    } else {
                        HmUtil.showToast(obj.getReason());
                    }
                }

                @Override
                public void onError(HttpError error) {
                    if (error!=null&& error.getErrorMessage()!=null) {
                        HmUtil.showToast(error.getErrorMessage());
                    }
                }
            });

    }
    /**
     * Callback for a tap on a whole row, given that row's Address.
     */
    public interface OnCellClickListener {
        void onclick(Address data);
    }
}
