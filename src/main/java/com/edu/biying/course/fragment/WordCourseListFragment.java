/*
 * Gives the base vlayout fragment a cached WordCourseAdapter and a page request. Each page asks
 * for 20 entries for the current user from the same getCourseList call that the video list uses.
 */
package com.edu.biying.course.fragment;

import android.view.View;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.adapter.WordCourseAdapter;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.Course;

import io.reactivex.Observable;

/**
 * Word courses (course/list type 1, the type WordListFragment asks for), with the same wrap type as
 * VideoCourseListFragment, rendered with WordCourseAdapter.
 */
public class WordCourseListFragment extends BaseNormalVlayoutFragment<Course, VideoCourseWrap, WordCourseAdapter> {

    /**
     * Created lazily in getMainContentAdapter and kept for the life of the fragment.
     */
    private WordCourseAdapter mWordCourseAdapter;

    @Override
    public void initView(View view) {
        // Adds nothing beyond the base setup.
        super.initView(view);
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // The null check means one adapter instance serves every call.
        if (mWordCourseAdapter == null) {
            mWordCourseAdapter = new WordCourseAdapter();
        }
        return mWordCourseAdapter;
    }

    /**
     * The call is the same as VideoCourseListFragment's except that the final argument is 1
     * instead of 0.
     */
    @Override
    protected Observable<VideoCourseWrap> getMainContentObservable(int page) {
        // Only the page number varies.
        return ApiServiceFactory.create(CourseApiService.class).getCourseList(0, 0, 0, page, 20, UserManager.getUserIdStr(), 1);
    }

    @Override
    protected boolean needToolbar() {
        // No subclass here switches the toolbar back on.
        return false;
    }

}
