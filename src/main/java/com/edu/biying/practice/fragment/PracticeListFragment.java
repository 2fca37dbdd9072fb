/*
 * Lists practice sections drawn from the user's courses. getMainContentObservable fetches a page
 * of courses and flattens the section catalogs of matching courses into one list for
 * PracticeAdapter. The adapter is created once and then reused. courseId picks one course, while
 * -1 lets every course through, so it should be set before loading.
 */
package com.edu.biying.practice.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.bean.SectionCatalog;
import com.edu.biying.course.bean.SectionCatalogWrap;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.Course;
import com.edu.biying.practice.adapter.PracticeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PracticeListFragment extends BaseNormalVlayoutFragment<
        SectionCatalog,
        SectionCatalogWrap,
        PracticeAdapter> {
    private PracticeAdapter mPracticeAdapter;
    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Created lazily, so repeated calls return the same adapter.
        if (mPracticeAdapter == null){
            mPracticeAdapter=new PracticeAdapter();
        }
        return mPracticeAdapter;
    }

    @Override
    protected Observable<SectionCatalogWrap> getMainContentObservable(int page) {
        // Page size is 20; the other arguments are fixed here and passed as given.
        return ApiServiceFactory.create(CourseApiService.class).getCourseList(0, 0, 0, page, 20, UserManager.getUserIdStr(), 2).flatMap(new Function<VideoCourseWrap, ObservableSource<SectionCatalogWrap>>() {
            @Override
            public ObservableSource<SectionCatalogWrap> apply(VideoCourseWrap videoCourseWrap) throws Exception {
                SectionCatalogWrap result = new SectionCatalogWrap();
                BaseListInfoMap baseListInfoMap=BaseListInfoMap.genericInfoMap();
                // No next page is ever reported, so only the first page is loaded.
                baseListInfoMap.setHasNextPage(false);
                // A null response yields a wrap with neither an info map nor data.
                if (videoCourseWrap != null) {
                    result.setInfoMap(baseListInfoMap);
                    List<Course> courseList = videoCourseWrap.getResultList();
                    if (courseList != null) {
                        ArrayList<SectionCatalog> sectionCatalogList = new ArrayList<>();
                        for (Course course : courseList) {
                            // Keeps only matching courses that have sections. For example,
                            // courseId 5 keeps only course 5, and -1 keeps every course with
                            // sections.
                            if ((courseId==-1 || course.courseId == courseId)
                                    && course.getSectionCatalogList() != null
                                    && course.getSectionCatalogList().size() > 0) {
                                for (SectionCatalog sectionCatalog:course.getSectionCatalogList()){
                                    // Links every section back to its course before the sections
                                    // are flattened.
                                    sectionCatalog.course = course;
                                }
                                // Flags the first section of each course and sets parentCourse on
                                // it alone, marking where one course's group begins in the flat
                                // list.
                                course.getSectionCatalogList().get(0).isFirst=true;
                                course.getSectionCatalogList().get(0).parentCourse=course;
                                sectionCatalogList.addAll(course.getSectionCatalogList());
                            }
                        }
                        result.setData(sectionCatalogList);
                    }
                }
                return Observable.just(result);
            }
        });
    }
}
