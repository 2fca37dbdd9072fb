/*
 * Hosts the word review screen. navigate starts it with a course id in the intent, and parseIntent
 * reads that id back, using 0 if it is absent. getContentFragment hands the id to a single cached
 * WordListFragment. An UpdateOrderListEvent arriving through onEvent makes that fragment pull to
 * refresh again.
 */
package com.edu.biying.word.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.event.UpdateOrderListEvent;
import com.edu.biying.word.fragment.WordListFragment;

public class WordListActivity extends BaseButterKnifeActivity {
    
    private WordListFragment mWordListFragment;
    
    public static final String KEY_COURSE_ID = "WORD_COURSE_ID";

    private int courseId;
    
    public static void navigate(Context context, int courseId) {
        Intent intent = new Intent(context, WordListActivity.class);
        intent.putExtra(KEY_COURSE_ID, courseId);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra yields 0, and the fragment then keeps only courses whose id is 0.
        courseId = intent.getIntExtra(KEY_COURSE_ID, 0);
    }

    @Override
    protected Fragment getContentFragment() {
        if(mWordListFragment == null) {
            mWordListFragment= new WordListFragment();
        }
        // Assigned on every call, not only at creation, so the fragment always gets the id read by
        // parseIntent even if it was built earlier.
        mWordListFragment.courseId = courseId;
        
        return mWordListFragment;
    }


    @Override
    public void initView(View content) {
        super.initView(content);

        mToolbar.setMainTitle("单词复习");
        mToolbar.showLeftImage();

        setupToolbarToGreen();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // The refresh is skipped when the fragment has not been created yet.
        if (event != null && event instanceof UpdateOrderListEvent) {
            if(mWordListFragment != null) {
                mWordListFragment.forcePullToRefresh();
            }
        }
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
