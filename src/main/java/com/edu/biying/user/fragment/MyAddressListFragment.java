/*
 * Shows the signed-in user's saved addresses as one unpaged list, fetched from the user API, with
 * no toolbar. In the default mode, tapping an address posts it as an AddressEvent and then
 * finishes the host activity, which hands the chosen address to whoever listens for that event.
 * setType can switch to another mode, in which taps do nothing.
 */
package com.edu.biying.user.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.AddressEvent;
import com.edu.biying.user.adapter.AddressListAdapter;
import com.edu.biying.user.bean.Address;
import com.edu.biying.user.bean.AddressInfoWrap;

import io.reactivex.Observable;

public class MyAddressListFragment extends BaseNormalVlayoutFragment<Address, AddressInfoWrap, AddressListAdapter> {
    /**
     * Created lazily and then reused, so the click listener is attached only once.
     */
    private AddressListAdapter mAddressAdapter;
    // 0: clicking an address sends it as an event and closes the page
    private int type = 0;

    @Override
    protected boolean needLoadMore() {
        return false;
    }

    /**
     * Returns this so it can be chained after construction. Call it before the user taps a cell,
     * because the listener reads type at click time.
     */
    public MyAddressListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (mAddressAdapter == null) {
            mAddressAdapter = new AddressListAdapter();
            mAddressAdapter.setOnCellClickListener(new AddressListAdapter.OnCellClickListener() {
                @Override
                public void onclick(Address mAddress) {
                    if (type == 0) {
                        AddressEvent event = new AddressEvent();
                        event.mAddress = mAddress;
                        HmUtil.sendEvent(event);
                        getActivity().finish();
                    }
                }
            });
        }
        return mAddressAdapter;
    }

    @Override
    protected Observable<AddressInfoWrap> getMainContentObservable(int mCurrentSelectedPage) {
        return ApiServiceFactory.create(UserApiService.class).getAddressList(UserManager.getUserIdStr());
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

}
