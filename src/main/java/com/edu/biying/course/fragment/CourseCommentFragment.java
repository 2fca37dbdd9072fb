/*
 * Shows a course's comments as a paged vlayout list: one header row built from the course detail,
 * followed by comment rows. Each page is fetched through the course detail endpoint. Its response
 * is reshaped into a comment list wrapper, and its detail part is handed to the header adapter.
 * setCourseId should be called before loading, because the request reads mCourseId. A
 * RefreshCommentEvent reloads the list from page 1.
 */
package com.edu.biying.course.fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.comment.bean.Comment;
import com.edu.biying.course.adapter.CourseCommentAdapter;
import com.edu.biying.course.adapter.CourseCommentHeaderAdapter;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseDetailListWrap;
import com.edu.biying.course.bean.CourseDetailWrap;
import com.edu.biying.event.RefreshCommentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论列表
 */

public class CourseCommentFragment extends BaseNormalVlayoutFragment<Comment, CourseDetailListWrap, CourseCommentAdapter> {

    /**
     * The course whose comments are requested; it stays 0 until setCourseId is called.
     */
    private int mCourseId;
    private CourseDetail mCourseDetail;
    private CourseDetailWrap mCourseDetailWrap;

    private CourseCommentAdapter mCourseCommentAdapter;
    private CourseCommentHeaderAdapter mCourseCommentHeaderAdapter;

    public void setCourseId(int mCourseId) {
        this.mCourseId = mCourseId;
    }

    /**
     * Stores the detail and wrap, and creates the header adapter on first use so it exists before
     * getHeaderAdapterList runs; later calls push the new values into the existing adapter.
     */
    public void setCourseDetail(CourseDetail detail, CourseDetailWrap detailWrap) {
        mCourseDetail = detail;
        mCourseDetailWrap = detailWrap;
        if (mCourseCommentHeaderAdapter != null) {
            mCourseCommentHeaderAdapter.setCourseDetail(mCourseDetail);
            mCourseCommentHeaderAdapter.setCourseDetailWrap(mCourseDetailWrap);
        } else {
            mCourseCommentHeaderAdapter = new CourseCommentHeaderAdapter();
            mCourseCommentHeaderAdapter.setCourseDetail(mCourseDetail);
            mCourseCommentHeaderAdapter.setCourseDetailWrap(mCourseDetailWrap);
        }
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        if (mCourseCommentHeaderAdapter != null) {
            mCourseCommentHeaderAdapter.setCourseDetail(mCourseDetail);
            mCourseCommentHeaderAdapter.setCourseDetailWrap(mCourseDetailWrap);
        } else {
            mCourseCommentHeaderAdapter = new CourseCommentHeaderAdapter();
            mCourseCommentHeaderAdapter.setCourseDetail(mCourseDetail);
            mCourseCommentHeaderAdapter.setCourseDetailWrap(mCourseDetailWrap);
        }
        // The header shows one row, so a one-item list holding a placeholder empty string is
        // enough for the adapter to render it.
        ArrayList<String> data = new ArrayList<>();
        data.add("");
        mCourseCommentHeaderAdapter.setDataList(data);
        adapterList.add(mCourseCommentHeaderAdapter);
        return adapterList;
    }

    @Override
    protected CourseCommentAdapter getMainContentAdapter() {
        if (mCourseCommentAdapter == null) {
            mCourseCommentAdapter = new CourseCommentAdapter();
        }
        return mCourseCommentAdapter;
    }

    @Override
    protected Observable<CourseDetailListWrap> getMainContentObservable(int page) {

        // Requests pages of 10 for the current user; the same call returns both the course detail
        // and that page of comments.
        return ApiServiceFactory.create(CourseApiService.class)
                .getCourseDetail(mCourseId, UserManager.getUserIdStr(), page, 10)
                .flatMap(new Function<CourseDetailWrap, ObservableSource<CourseDetailListWrap>>() {
                    @Override
                    public ObservableSource<CourseDetailListWrap> apply(CourseDetailWrap wrap) throws Exception {
                        // Pushes every page's response into the header, so the header reflects the
                        // latest detail.
                        mCourseCommentHeaderAdapter.setCourseDetailWrap(wrap);
                        CourseDetailListWrap listWrap = new CourseDetailListWrap();
                        // A null response still yields a wrapper with no data rather than an
                        // error, so the list simply receives nothing.
                        if (wrap != null) {
                            listWrap.setInfoMap(wrap.getInfoMap());
                            // Copies resultList into a new list, which stays empty when resultList
                            // is null.
                            List<Comment> comments = new ArrayList<>();
                            if (wrap.getResultList() != null) {
                                comments.addAll(wrap.getResultList());
                            }
                            listWrap.setData((ArrayList<Comment>) comments);
                        }
                        return Observable.just(listWrap);
                    }
                });
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event != null) {
            if (event instanceof RefreshCommentEvent) {
                // Reloads from page 1 whenever a RefreshCommentEvent arrives; other events reach
                // only the base handler.
                fetchData(1, true);
            }
        }
    }
}
