/*
 * Shows the signed-in user's orders in a vertical list with no toolbar, loaded from the user API.
 * It reloads them whenever a RefreshOrderListEvent arrives.
 */
package com.edu.biying.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.albemex.base.adapter.BaseAdapterPro;
import com.albemex.base.bean.BaseBean;
import com.albemex.base.controller.fragment.BaseListFragmentPro;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.RefreshOrderListEvent;
import com.edu.biying.user.adapter.MyOrderAdapter;
import com.edu.biying.user.bean.OrderInfo;
import com.edu.biying.user.bean.OrderInfoWrap;

import io.reactivex.Observable;

public class MyOrderListFragment extends BaseListFragmentPro<BaseBean, OrderInfo, OrderInfoWrap, MyOrderAdapter> {
    MyOrderAdapter myOrderAdapter;

    @Override
    protected boolean needToolbar() {
        return false;
    }


    @Override
    protected Observable<OrderInfoWrap> getMainContentObservable(int mCurrentPage) {
        // The page argument is not used, so each load fetches the whole order list for the current
        // user id.
        return ApiServiceFactory.create(UserApiService.class).getOrderList(UserManager.getUserIdStr(mContext));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        if (myOrderAdapter == null) {
            myOrderAdapter = new MyOrderAdapter();
        }
        return myOrderAdapter;
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    @Override
    public void onEvent(Object event) {
        // The base handling runs first. A refresh event then forces a pull-to-refresh, which runs
        // the order request again.
        super.onEvent(event);
        if (event != null && event instanceof RefreshOrderListEvent) {
            forcePullToRefresh();
        }
    }
}
