/*
 * Loads the word review catalog one page at a time and flattens it into a list of section catalog
 * entries for WordListAdapter. getMainContentObservable requests a page of 20 courses for the
 * current user. flatMap then keeps only courses whose id equals courseId, points every section
 * entry back at its course, marks the first entry of each course, and concatenates the entries in
 * course order. The response's info map is copied onto the result so paging data carries over.
 */
package com.edu.biying.word.fragment;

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
import com.edu.biying.word.adapter.WordListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WordListFragment extends BaseNormalVlayoutFragment<SectionCatalog, SectionCatalogWrap, WordListAdapter> {

    private WordListAdapter mWordListAdapter;

    /**
     * Set by WordListActivity from its intent; the default of 0 matches only courses whose id is
     * 0.
     */
    public int courseId ;

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (mWordListAdapter == null) {
            mWordListAdapter = new WordListAdapter();
        }
        return mWordListAdapter;
    }

    @Override
    protected Observable<SectionCatalogWrap> getMainContentObservable(final int nowPage) {
       // Only the page number and the user id vary between calls; the other arguments are passed
       // exactly as written.
       return  ApiServiceFactory.create(CourseApiService.class)
               .getCourseList(0, 0,0, nowPage, 20, UserManager.getUserIdStr(),1)
               .flatMap(new Function<VideoCourseWrap, ObservableSource<SectionCatalogWrap>>() {
                   @Override
                   public ObservableSource<SectionCatalogWrap> apply(VideoCourseWrap videoCourseWrap) throws Exception {
                       SectionCatalogWrap sectionCatalogWrap = new SectionCatalogWrap();

                       final BaseListInfoMap infoMap = videoCourseWrap.getInfoMap();

                       if(videoCourseWrap == null){
                           return  Observable.just(sectionCatalogWrap);
                       }

                       sectionCatalogWrap.setInfoMap(infoMap);

                       List<Course> courses = videoCourseWrap.getResultList();

                       // A page without a course list yields an empty wrapper that still carries
                       // the info map.
                       if( courses == null ){
                           return  Observable.just(sectionCatalogWrap);
                       }


                       ArrayList<SectionCatalog> sectionCatalogs = new ArrayList<>();

                       for(Course course : courses){

                           //! 只保留当前courseId的课程
                           if(course.courseId != courseId) continue;

                           if(course.getSectionCatalogList() != null && course.getSectionCatalogList().size() > 0){
                               Iterator<SectionCatalog> iterator = course.getSectionCatalogList().iterator();
                               // Each entry gets a back reference to its course, which
                               // WordListAdapter reads for the buy dialog's course id.
                               while (iterator.hasNext()) {
                                   iterator.next().course = course;
                               }
                               //! 每一项第一条数据暂不显示顶部信息
                               course.getSectionCatalogList().get(0).isFirst = false;
                               // Only the first entry receives parentCourse, which is the field
                               // the adapter's section header reads.
                               course.getSectionCatalogList().get(0).parentCourse = course;
                               sectionCatalogs.addAll(course.getSectionCatalogList());
                           }
                       }


                       // Example: for a page with courses whose ids are 3, 7 and 7, and a courseId
                       // of 7, the result holds the entries of both id-7 courses in page order.
                       sectionCatalogWrap.setData(sectionCatalogs);
                       return  Observable.just(sectionCatalogWrap);
                   }
               });
    }
}
