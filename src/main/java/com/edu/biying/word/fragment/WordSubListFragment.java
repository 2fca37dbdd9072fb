/*
 * Pages through the words of one section. getMainContentObservable asks the course API for page
 * nowPage, 20 words at a time, for section_id and the current user. The returned WordWrap feeds
 * WordSubListAdapter, which is created once and reused.
 */
package com.edu.biying.word.fragment;

import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.controller.fragment.BaseNormalVlayoutFragment;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.word.adapter.WordSubListAdapter;
import com.edu.biying.word.bean.Word;
import com.edu.biying.word.bean.WordWrap;

import io.reactivex.Observable;

public class WordSubListFragment extends BaseNormalVlayoutFragment<Word, WordWrap, WordSubListAdapter> {

    private WordSubListAdapter mWordSubListAdapter;

    /**
     * Set by WordSubListActivity when it creates the fragment; it is 0 when the intent carried no
     * section id.
     */
    public int section_id ;

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Created lazily on the first call, so later calls return the same adapter instance.
        if (mWordSubListAdapter == null) {
            mWordSubListAdapter = new WordSubListAdapter();
        }
        return mWordSubListAdapter;
    }

    @Override
    protected Observable<WordWrap> getMainContentObservable(final int nowPage) {

       return   ApiServiceFactory.create(CourseApiService.class)
                .getWordList(section_id, UserManager.getUserIdStr(),nowPage,20);
    }
}
