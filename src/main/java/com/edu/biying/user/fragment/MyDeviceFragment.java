/*
 * Shows the signed-in user's devices in one list with no toolbar. The base fragment takes the
 * adapter built lazily here and fills it from the device-list request.
 */
package com.edu.biying.user.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.UserApiService;
import com.edu.biying.user.adapter.MyDeviceAdaper;
import com.edu.biying.user.bean.DeviceInfo;
import com.edu.biying.user.bean.DeviceInfoWrap;

import io.reactivex.Observable;

public class MyDeviceFragment extends BaseNormalVlayoutFragment<DeviceInfo, DeviceInfoWrap, MyDeviceAdaper> {
    private MyDeviceAdaper myDeviceAdaper;


    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Reused after the first call.
        if (myDeviceAdaper == null){
            myDeviceAdaper = new MyDeviceAdaper();
        }
        return myDeviceAdaper;
    }

    @Override
    protected Observable<DeviceInfoWrap> getMainContentObservable(int mCurrentSelectPage) {
        // The page argument is not used, so each request asks for the full device list of the
        // current user id.
        return ApiServiceFactory.create(UserApiService.class).getDeviceList(UserManager.getUserIdStr(mContext));
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }


}
