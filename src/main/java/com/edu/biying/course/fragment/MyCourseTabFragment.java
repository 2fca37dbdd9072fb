/*
 * Shows the current user's own courses in the shared paged-list fragment, reusing one
 * MyCourseAdapter.
 */
package com.edu.biying.course.fragment;

import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.adapter.MyCourseAdapter;
import com.edu.biying.course.bean.MyCourseWrap;
import com.edu.biying.home.bean.Course;

import io.reactivex.Observable;

public class MyCourseTabFragment extends BaseNormalVlayoutFragment<Course, MyCourseWrap, MyCourseAdapter> {

    private MyCourseAdapter myCourseAdapter;

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (myCourseAdapter == null) {
            myCourseAdapter = new MyCourseAdapter();
        }
        return myCourseAdapter;
    }

    @Override
    protected Observable<MyCourseWrap> getMainContentObservable(int page) {
        // The page argument is ignored: every load requests the whole list for the user id read at
        // call time.
        return ApiServiceFactory.create(CourseApiService.class).getMyCourseList(UserManager.getUserIdStr());
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }
}
