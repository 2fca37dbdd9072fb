/*
 * Pages through the free course list inside the shared paged-list fragment, showing it with one
 * cached adapter. Each FreeCourseWrap response is mapped into the VideoCourseWrap type the base
 * class is parameterised with.
 */
package com.edu.biying.course.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.adapter.FreeVideoCourseListAdapter;
import com.edu.biying.course.bean.FreeCourseWrap;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.Course;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class FreeVideoCourseListFragment
        extends BaseNormalVlayoutFragment<Course, VideoCourseWrap, FreeVideoCourseListAdapter> {

    private FreeVideoCourseListAdapter mVideoCourseListAdapter;

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_video_course_list;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Created on first use and cached so every call gives the base class the same adapter.
        if (mVideoCourseListAdapter == null) {
            mVideoCourseListAdapter = new FreeVideoCourseListAdapter();
        }
        return mVideoCourseListAdapter;
    }

    @Override
    protected Observable<VideoCourseWrap> getMainContentObservable(int page) {
        // Requests the given page with a page size of 20. The mapping copies the info map, so the
        // base class still receives the response's paging information, and copies the data list.
        return ApiServiceFactory.create(CourseApiService.class).getFreeCourseList(page, 20).map(new Function<FreeCourseWrap, VideoCourseWrap>() {
            @Override
            public VideoCourseWrap apply(FreeCourseWrap freeCourseWrap) throws Exception {
                VideoCourseWrap videoCourseWrap = new VideoCourseWrap();
                videoCourseWrap.setInfoMap(freeCourseWrap.getInfoMap());
                videoCourseWrap.setData(freeCourseWrap.getData());
                // The same data list is used as both data and result list.
                videoCourseWrap.setResultList(freeCourseWrap.getData());
                return videoCourseWrap;
            }
        });
    }
}
