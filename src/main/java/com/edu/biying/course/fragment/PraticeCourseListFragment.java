/*
 * Lists practice courses for the current user in the shared paged-list fragment. Each page request
 * passes through a flatMap that walks every course's section catalogs, links each catalog back to
 * its course and marks the first catalog of each course. The same response object is then emitted
 * as the page result, now carrying these tagged catalogs.
 */
package com.edu.biying.course.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.course.adapter.PracticeCourseAdapter;
import com.edu.biying.course.bean.SectionCatalog;
import com.edu.biying.course.bean.SectionCatalogWrap;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.Course;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PraticeCourseListFragment extends BaseNormalVlayoutFragment<Course, VideoCourseWrap, PracticeCourseAdapter> {
    private PracticeCourseAdapter mPracticeAdapter;

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (mPracticeAdapter == null) {
            mPracticeAdapter = new PracticeCourseAdapter();
        }
        return mPracticeAdapter;
    }

    @Override
    protected Observable<VideoCourseWrap> getMainContentObservable(int page) {
        // Requests the given page with a page size of 20 for the current user; the other arguments
        // are fixed.
        return ApiServiceFactory.create(CourseApiService.class).getCourseList(0, 0, 0, page, 20, UserManager.getUserIdStr(), 2).flatMap(new Function<VideoCourseWrap, ObservableSource<VideoCourseWrap>>() {
            @Override
            public ObservableSource<VideoCourseWrap> apply(VideoCourseWrap videoCourseWrap) throws Exception {
                SectionCatalogWrap sectionCatalogWrap = new SectionCatalogWrap();
                BaseListInfoMap baseListInfoMap = BaseListInfoMap.genericInfoMap();
                baseListInfoMap.setHasNextPage(false);
                if (videoCourseWrap != null) {
                    sectionCatalogWrap.setInfoMap(baseListInfoMap);
                    List<Course> list = videoCourseWrap.getResultList();
                    if (list != null) {
                        ArrayList<SectionCatalog> sectionCatalogList = new ArrayList<>();
                        for (Course course : list) {
                            // Courses with a null or empty catalog list are skipped, so get(0)
                            // below always has an element.
                            if (course.getSectionCatalogList() != null && course.getSectionCatalogList().size() > 0) {
                                for (SectionCatalog sectionCatalog : course.getSectionCatalogList()) {
                                    // Every catalog of the course gets a back-reference to it.
                                    sectionCatalog.course = course;
                                }
                                // Only each course's first catalog gets isFirst and parentCourse
                                // here; for catalogs c1, c2, c3, c1 gets both while c2 and c3 only
                                // get course.
                                course.getSectionCatalogList().get(0).isFirst = true;
                                course.getSectionCatalogList().get(0).parentCourse = course;
                                sectionCatalogList.addAll(course.getSectionCatalogList());
                            }
                        }
                        sectionCatalogWrap.setData(sectionCatalogList);
                    }
                }
                // Emits the original wrap; the tagging above changed the catalogs inside its
                // courses.
                return Observable.just(videoCourseWrap);
            }
        });
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }
}
