/*
 * Lists the signed-in user's collected items in a vertical list with no toolbar. The base list
 * fragment asks this class for the request, the layout manager and the adapter, and it loads the
 * items from the user API.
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
import com.edu.biying.user.adapter.CollectionAdapter;
import com.edu.biying.user.bean.CollectionInfo;
import com.edu.biying.user.bean.CollectionInfoWrap;

import io.reactivex.Observable;

public class MyCollectionFragment extends BaseListFragmentPro<BaseBean, CollectionInfo, CollectionInfoWrap, CollectionAdapter> {

    private CollectionAdapter collectionAdapter;

    @Override
    protected boolean needToolbar() {
        return false;
    }


    @Override
    protected Observable<CollectionInfoWrap> getMainContentObservable(int mCurrentPage) {
        // The page number is not sent, so every call requests the same whole collection for the
        // current user id.
        return ApiServiceFactory.create(UserApiService.class).getMyCollection(UserManager.getUserIdStr(mContext));

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        // Built once, so later calls return the same adapter and keep the items it already holds.
        if (collectionAdapter == null) {
            collectionAdapter = new CollectionAdapter();
        }
        return collectionAdapter;
    }
}
