/*
 * Shows the words of one section. navigate packs the section id, section name and parent course
 * name into the intent, and parseIntent unpacks them into fields. initView titles the toolbar with
 * the parent course name, and getContentFragment passes the section id to the list fragment. Both
 * rely on the values parseIntent sets.
 */
package com.edu.biying.word.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.word.fragment.WordSubListFragment;

public class WordSubListActivity extends BaseButterKnifeActivity {

    private WordSubListFragment mWordSubListFragment;


    public static final String SECTION_ID = "SECTION_ID";

    public static final String SECTION_NAME = "SECTION_NAME";



    private int section_id;

    private String section_name;

    public static final String PARENT_COURSE_NAME = "PARENT_COURSE_NAME";

    private String parent_course_name;


    public static void navigate(Context context, int section_id, String section_name, String parent_course_name) {
        Intent intent = new Intent(context, WordSubListActivity.class);
        intent.putExtra(SECTION_ID, section_id);
        intent.putExtra(SECTION_NAME, section_name);
        intent.putExtra(PARENT_COURSE_NAME, parent_course_name);
        context.startActivity(intent);

    }

    @Override
    public void initView(View content) {
        super.initView(content);
        setupToolbarToGreen();
        mToolbar.showLeftImage();
        mToolbar.setMainTitle(parent_course_name);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing id defaults to 0, and the string extras are null when they are absent.
        section_id = intent.getIntExtra(SECTION_ID, 0);
        section_name = intent.getStringExtra(SECTION_NAME);
        parent_course_name = intent.getStringExtra(PARENT_COURSE_NAME);
    }

    @Override
    protected Fragment getContentFragment() {
        // The section id is copied only when the fragment is first created, so a later change to
        // section_id would not reach an existing fragment.
        if (mWordSubListFragment == null) {
            mWordSubListFragment = new WordSubListFragment();
            mWordSubListFragment.section_id = section_id;
        }
        return mWordSubListFragment;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
