/*
 * Shows a paged list of courses by giving the base vlayout fragment a cached
 * VideoCourseListAdapter and a request for each page. Only the page number changes between
 * requests. The layout comes from fragment_video_course_list, and there is no toolbar.
 */
package com.edu.biying.course.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.adapter.VideoCourseListAdapter;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.Course;

import io.reactivex.Observable;

/**
 * 视频课列表
 */
public class VideoCourseListFragment extends BaseNormalVlayoutFragment<Course, VideoCourseWrap, VideoCourseListAdapter> {

    /**
     * Created on first request and reused after that, so every call gets the same adapter.
     */
    private VideoCourseListAdapter mVideoCourseListAdapter;

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (mVideoCourseListAdapter == null) {
            mVideoCourseListAdapter = new VideoCourseListAdapter();
        }
        return mVideoCourseListAdapter;
    }

    @Override
    protected Observable<VideoCourseWrap> getMainContentObservable(int page) {
        // The first three filters are 0, the page size is 20, the current user's id is sent, and
        // the last argument is 0, where WordCourseListFragment passes 1.
        return ApiServiceFactory.create(CourseApiService.class).getCourseList(0, 0, 0
                , page, 20, UserManager.getUserIdStr(), 0);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_video_course_list;
    }

    @Override
    protected boolean needToolbar() {
        // VideoCourseListTabFragment overrides this to true.
        return false;
    }
}
