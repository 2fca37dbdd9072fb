/*
 * Sends a collection update for a course on behalf of the current user, with no loading indicator
 * or cache. The request runs inside navigateNeedLogin, with LoginActivity as the login screen.
 * Success is passed to the caller's listener, and errors only show a toast.
 */
package com.edu.biying.manager;

import android.content.Context;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.edu.biying.api.UserApiService;
import com.edu.biying.user.activity.LoginActivity;

import io.reactivex.Observable;

public class StarManager {
    public static void starOrCancel(Context context, String courseId, int status, ApiHelper.OnFetchListener listener, boolean needSendEvent) {
        // Offline calls return at once, with no toast and no listener call.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        Navigator.DEFAULT.navigateNeedLogin(context, () -> {
            String userIdStr = UserManager.getUserIdStr();
            // Only the user id and the course id go into the request.
            Observable<BaseBeanWrap> baseBeanWrapObservable = ApiServiceFactory.create(UserApiService.class).upDataCollection(userIdStr, courseId);

            ApiHelper beanWrapApiHelper = new ApiHelper.Builder()
                    .loadingType(LoadingType.NO_LOADING).cachePloy(CachePloy.NONE_CACHE)
                    .build();
            beanWrapApiHelper.fetch(baseBeanWrapObservable, "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                @Override
                public void onSuccess(BaseBeanWrap data) {
                    if (listener != null){
                        listener.onSuccess(data);
                    }
                }

                @Override
                public void onError(HttpError error) {
                    // The listener's own error callback is not called, so callers learn of
                    // failures only through this toast.
                    HmUtil.showToast(error.getErrorMessage());
                }
            });
        }, LoginActivity.class);
    }
}
