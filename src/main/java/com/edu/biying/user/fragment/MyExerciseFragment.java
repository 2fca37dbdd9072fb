/*
 * Builds the user's practice list from the wrong-question response of the user API. It is shown as
 * one page with no toolbar. The response groups catalogs by course, and flatMap turns it into one
 * flat Catalog list. In that list, the first entry of each course carries the course name and an
 * isFirst mark, so the adapter can tell where each course begins.
 */
package com.edu.biying.user.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.UserApiService;
import com.edu.biying.user.adapter.MyExerciseAdapter;
import com.edu.biying.user.bean.Catalog;
import com.edu.biying.user.bean.CatalogBase;
import com.edu.biying.user.bean.CatalogWrap;
import com.edu.biying.user.bean.ErrorWrap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MyExerciseFragment extends BaseNormalVlayoutFragment<Catalog, CatalogWrap, MyExerciseAdapter> {
    private MyExerciseAdapter myExerciseAdapter;

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {

        if (myExerciseAdapter == null) {
            myExerciseAdapter = new MyExerciseAdapter();
        }
        return myExerciseAdapter;
    }

    @Override
    protected Observable<CatalogWrap> getMainContentObservable(int mCurrentSelectPage) {
        return ApiServiceFactory.create(UserApiService.class)
                .getErrorLsit(UserManager.getUserIdStr(mContext))
                .flatMap(new Function<ErrorWrap, ObservableSource<CatalogWrap>>() {
                    @Override
                    public ObservableSource<CatalogWrap> apply(ErrorWrap errorWrap) throws Exception {
                        CatalogWrap catalogWrap = new CatalogWrap();
                        BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
                        infoMap.setHasNextPage(false);
                        // If the response is null, the wrapper is returned with no info map and no
                        // data. If only its list is null, the info map is set but no data is
                        // added.
                        if (errorWrap != null) {
                            catalogWrap.setInfoMap(infoMap);
                            List<CatalogBase> catalogBaseList = (List<CatalogBase>) errorWrap.getResultList();
                            if (catalogBaseList != null) {
                                ArrayList<Catalog> catalogList = new ArrayList<>();
                                for (CatalogBase catalogBase : catalogBaseList) {
                                    // Courses with a null or empty catalog list add nothing. For
                                    // example, courses with 2 and 3 catalogs give 5 entries, and
                                    // entries 0 and 2 are marked first and hold their course
                                    // names. These marks change the response objects in place.
                                    if (catalogBase.getCatalogList() != null && catalogBase.getCatalogList().size() > 0) {
                                        ((Catalog) catalogBase.getCatalogList().get(0)).isFirst = true;
                                        ((Catalog) catalogBase.getCatalogList().get(0)).setCourseName(catalogBase.getCourseName());
                                        catalogList.addAll(catalogBase.getCatalogList());
                                    }

                                }
                                catalogWrap.setData(catalogList);
                            }
                        }
                        return Observable.just(catalogWrap);
                    }
                });
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }


}
