/*
 * Hosts up to four practice kinds (select, sort, translate and change-sentence) as fragments
 * behind a row of four segment tabs. initView wires each tab's click listener and then calls
 * fetchPracticeDetail. Its success callback stores the QuestionWrap, opens the first tab index the
 * data reports, hides tabs whose question kind is absent and restyles the rest. onSelectSegment
 * and setSegmentState both return early while mPracticeDetail is null, so a tab tapped before the
 * load only gets recoloured. Tabs are numbered 0 select, 1 sort, 2 translate, 3 change-sentence
 * throughout, and mCurrentIndex remembers the one on screen.
 */
package com.edu.biying.practice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.practice.bean.QuestionWrap;
import com.edu.biying.practice.fragment.ChangeSentencePracticeFragment;
import com.edu.biying.practice.fragment.SelectPracticeFragment;
import com.edu.biying.practice.fragment.SortPracticeFragment;
import com.edu.biying.practice.fragment.TranslatePracticeFragment;

/**
 * 用于承载选择，排序等练习界面的Activity，内部是Fragment
 */
public class PracticeActivity extends BaseButterKnifeActivity {

    /**
     * Extra keys written by navigate and read back in parseIntent; both sides must use these same
     * constants.
     */
    public static final String PRACTICE_ID = "PRACTICE_ID";
    public static final String TITLE = "TITLE";
    public static final String TYPE = "TYPE";
    @BindView(R.id.tv_select_practice)
    TextView tv_select_practice;
    @BindView(R.id.tv_sort_practice)
    TextView tv_sort_practice;
    @BindView(R.id.tv_other_practice)
    TextView tv_other_practice;
    @BindView(R.id.tv_translate_practice)
    TextView tv_translate_practice;
    @BindView(R.id.gap_1)
    View gap_1;
    @BindView(R.id.gap_2)
    View gap_2;
    @BindView(R.id.gap_3)
    View gap_3;
    /**
     * Filled from the launching intent; the id and type go to the exercise request and to every
     * fragment, and the title goes to the toolbar.
     */
    private int mPracticeId;
    private String title;
    private int type;

    /**
     * Packs the three values under PRACTICE_ID, TITLE and TYPE. A key missing from a hand-built
     * Intent would read back as 0 or null from the Bundle getters.
     */
    public static void navigate(Context activity, int practiceId, String title, int type) {
        Intent intent = new Intent(activity, PracticeActivity.class);
        intent.putExtra(PRACTICE_ID, practiceId);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mPracticeId = intent.getExtras().getInt(PRACTICE_ID);
        title = intent.getExtras().getString(TITLE);
        type = intent.getExtras().getInt(TYPE);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_practice;
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Sets the toolbar title from the parsed intent, so parseIntent must have run first.
     * fetchPracticeDetail comes last so the tab listeners are in place before the data arrives.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mToolbar.showLeftImage();
        mToolbar.setMainTitle(title);
        setupToolbarToGreen();
        // Each tab listener first paints all four tabs with fixed colours, treating select as the
        // left end and change-sentence as the right end. It then switches fragments and lets
        // setSegmentState replace the backgrounds to fit the tabs that are actually present; only
        // the text colours from the first step remain.
        tv_select_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_select_practice.setBackgroundResource(R.drawable.round_left_green_bg);
                tv_select_practice.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv_sort_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_sort_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_translate_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_translate_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_other_practice.setBackgroundResource(R.drawable.round_right_gray_bg);
                tv_other_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                // Called before setSegmentState; both do nothing until the detail has loaded.
                onSelectSegment(0);
                setSegmentState(tv_select_practice, true,0);
                setSegmentState(tv_sort_practice, false,1);
                setSegmentState(tv_translate_practice, false,2);
                setSegmentState(tv_other_practice, false,3);
            }
        });

        tv_sort_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_select_practice.setBackgroundResource(R.drawable.round_left_gray_bg);
                tv_select_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_sort_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green));
                tv_sort_practice.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv_translate_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_translate_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_other_practice.setBackgroundResource(R.drawable.round_right_gray_bg);
                tv_other_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                onSelectSegment(1);
                setSegmentState(tv_select_practice, false,0);
                setSegmentState(tv_sort_practice, true,1);
                setSegmentState(tv_translate_practice, false,2);
                setSegmentState(tv_other_practice, false,3);
            }
        });

        tv_other_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_select_practice.setBackgroundResource(R.drawable.round_left_gray_bg);
                tv_select_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_sort_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_sort_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_translate_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_translate_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_other_practice.setBackgroundResource(R.drawable.round_right_green_bg);
                tv_other_practice.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                // Change-sentence is index 3 even though its listener comes before translate's;
                // translate, wired below, is 2.
                onSelectSegment(3);
                setSegmentState(tv_select_practice, false,0);
                setSegmentState(tv_sort_practice, false,1);
                setSegmentState(tv_translate_practice, false,2);
                setSegmentState(tv_other_practice, true,3);
            }
        });

        tv_translate_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_select_practice.setBackgroundResource(R.drawable.round_left_gray_bg);
                tv_select_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_sort_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
                tv_sort_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                tv_translate_practice.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green));
                tv_translate_practice.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv_other_practice.setBackgroundResource(R.drawable.round_right_gray_bg);
                tv_other_practice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));

                onSelectSegment(2);
                setSegmentState(tv_select_practice, false,0);
                setSegmentState(tv_sort_practice, false,1);
                setSegmentState(tv_translate_practice, true,2);
                setSegmentState(tv_other_practice, false,3);
            }
        });


        fetchPracticeDetail();
    }

    /**
     * Leftmost present tab: checks the kinds in tab order 0 to 3, returns the first one present
     * and falls back to 3. For example, with no select questions but some sort ones it returns 1.
     * Needs mPracticeDetail to be non-null.
     */
    public int getFirst() {
        if (mPracticeDetail.hasSelectQuestion()) {
            return 0;
        } else if (mPracticeDetail.hasAllSortQuestion()) {
            return 1;

        } else if (mPracticeDetail.hasAllTranslateQuestion()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Rightmost present tab: checks from 3 down and falls back to 0. With sort questions only,
     * getFirst and getLast both return 1.
     */
    public int getLast() {
        if (mPracticeDetail.hasAllChangeQuestion()) {
            return 3;
        } else if (mPracticeDetail.hasAllTranslateQuestion()) {
            return 2;
        } else if (mPracticeDetail.hasAllSortQuestion()) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Picks the background shape from the position among visible segments: left-rounded for the
     * first, right-rounded for the last, a flat colour in between. Text colour is left untouched.
     * Does nothing until the detail has loaded, as the positions come from it.
     */
    public void setSegmentState(final TextView textView, boolean selected,int pos) {
        if (mPracticeDetail == null) {
            return;
        }
        // Both ends are recomputed on each call from the loaded data, not from view visibility.
        int first = getFirst();
        int last = getLast();
        if (pos == first) {
            if (!selected) {
                textView.setBackgroundResource(R.drawable.round_left_gray_bg);
            } else {
                textView.setBackgroundResource(R.drawable.round_left_green_bg);
            }
        } else if (pos == last) {
            if (!selected) {
                textView.setBackgroundResource(R.drawable.round_right_gray_bg);
            } else {
                textView.setBackgroundResource(R.drawable.round_right_green_bg);
            }
        } else {
            if (!selected) {
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_EEEEEE));
            } else {
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green));
            }
        }

        // When one tab is both first and last (only sort questions gives first = last = 1), the
        // left-rounded shape set above is replaced by a shape rounded on both sides.
        if (pos == first && first == last) {
            if (!selected) {
                textView.setBackgroundResource(R.drawable.round_gray_bg);
            } else {
                textView.setBackgroundResource(R.drawable.round_green_45_bg);
            }
        }
    }

    /**
     * Null until the exercise request succeeds; the null checks in setSegmentState and
     * onSelectSegment rely on this.
     */
    private QuestionWrap mPracticeDetail;

    /**
     * 获取练习列表
     */
    private void fetchPracticeDetail() {
        // Requests the exercises for this practice id, the current user id and the type, showing a
        // loading dialog while the request runs.
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(CourseApiService.class)
                                .getExercisesList(mPracticeId, UserManager.getUserIdStr(), type),
                        "",
                        new ApiHelper.OnFetchListener<QuestionWrap>() {
                            @Override
                            public void onSuccess(QuestionWrap result) {
                                // Stored before onSelectSegment, which returns early while this
                                // field is null.
                                mPracticeDetail = result;

                                // Opens the fragment for the index the data reports first.
                                // mCurrentIndex is still -1 at this point, so the same-index
                                // shortcut cannot skip this call.
                                onSelectSegment(mPracticeDetail.getFirstValidIndex());
                                // Hides each tab whose question kind is absent, using the same
                                // checks as getFirst and getLast, so the rounded ends land on tabs
                                // that stay visible.
                                if (!mPracticeDetail.hasSelectQuestion()){
                                    tv_select_practice.setVisibility(View.GONE);
                                }

                                if (!mPracticeDetail.hasAllSortQuestion()){
                                    tv_sort_practice.setVisibility(View.GONE);
                                }

                                if (!mPracticeDetail.hasAllTranslateQuestion()){
                                    tv_translate_practice.setVisibility(View.GONE);
                                }

                                if (!mPracticeDetail.hasAllChangeQuestion()){
                                    tv_other_practice.setVisibility(View.GONE);
                                }

                                // Marks as selected only the tab matching the first valid index,
                                // whose fragment was just opened.
                                setSegmentState(tv_select_practice, mPracticeDetail.getFirstValidIndex() == 0,0);
                                setSegmentState(tv_sort_practice, mPracticeDetail.getFirstValidIndex() == 1,1);
                                setSegmentState(tv_translate_practice, mPracticeDetail.getFirstValidIndex() == 2,2);
                                setSegmentState(tv_other_practice, mPracticeDetail.getFirstValidIndex() == 3,3);

                            }
                        });
    }

    /**
     * Index of the tab whose fragment is showing; -1 means none has been shown yet.
     */
    private int mCurrentIndex = -1;

    /**
     * Each fragment is built once, on its first selection, and then reused by hiding and showing
     * it. Its question list is therefore fixed at creation.
     */
    private SelectPracticeFragment mSelectPracticeFragment;
    private SortPracticeFragment mSortPracticeFragment;
    private TranslatePracticeFragment mTranslatePracticeFragment;
    private ChangeSentencePracticeFragment mChangeSentencePracticeFragment;

    /**
     * Switches the content area to the fragment for pos in one transaction: it hides every added
     * fragment, then adds a new one or shows the existing one. A repeat tap on the current tab
     * leaves the screen unchanged, and so does any call made before the data loads.
     */
    private void onSelectSegment(int pos) {
        if (mCurrentIndex == pos) {
            return;
        }
        if (mPracticeDetail == null) {
            return;
        }
        // Recorded only once the detail is present, so a tap before loading does not block a later
        // call with the same index.
        mCurrentIndex = pos;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if (mCurrentIndex == 0) {
            if (mSelectPracticeFragment == null) {
                mSelectPracticeFragment = new SelectPracticeFragment();
                // List, practice id and type are set before the fragment is added, so they are in
                // place before it is attached.
                mSelectPracticeFragment.setSelectPracticeList(mPracticeDetail.getAllSelectQuestionList(), mPracticeId);
                mSelectPracticeFragment.setType(type);
                fragmentTransaction.add(R.id.content, mSelectPracticeFragment);
            } else {
                fragmentTransaction.show(mSelectPracticeFragment);
            }
        } else if (mCurrentIndex == 1) {
            if (mSortPracticeFragment == null) {
                mSortPracticeFragment = new SortPracticeFragment();
                mSortPracticeFragment.setSelectPracticeList(mPracticeDetail.getAllSortQuestionList(), mPracticeId);
                mSortPracticeFragment.setType(type);
                fragmentTransaction.add(R.id.content, mSortPracticeFragment);
            } else {
                fragmentTransaction.show(mSortPracticeFragment);
            }
        } else if (mCurrentIndex == 2) {
            if (mTranslatePracticeFragment == null) {
                mTranslatePracticeFragment = new TranslatePracticeFragment();
                mTranslatePracticeFragment.setSelectPracticeList(mPracticeDetail.getAllTranslateQuestionList(), mPracticeId);
                mTranslatePracticeFragment.setType(type);
                fragmentTransaction.add(R.id.content, mTranslatePracticeFragment);
            } else {
                fragmentTransaction.show(mTranslatePracticeFragment);
            }
        } else {
            if (mChangeSentencePracticeFragment == null) {
                mChangeSentencePracticeFragment = new ChangeSentencePracticeFragment();
                mChangeSentencePracticeFragment.setSelectPracticeList(mPracticeDetail.getAllChangeQuestionList(), mPracticeId);
                mChangeSentencePracticeFragment.setType(type);
                fragmentTransaction.add(R.id.content, mChangeSentencePracticeFragment);
            } else {
                fragmentTransaction.show(mChangeSentencePracticeFragment);
            }
        }

        fragmentTransaction.commit();
    }

    /**
     * Hides only fragments already added, so the one about to be added in the same transaction is
     * untouched.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {

        if (mSelectPracticeFragment != null && mSelectPracticeFragment.isAdded()) {
            fragmentTransaction.hide(mSelectPracticeFragment);
        }
        if (mSortPracticeFragment != null && mSortPracticeFragment.isAdded()) {
            fragmentTransaction.hide(mSortPracticeFragment);
        }
        if (mChangeSentencePracticeFragment != null && mChangeSentencePracticeFragment.isAdded()) {
            fragmentTransaction.hide(mChangeSentencePracticeFragment);
        }
        if (mTranslatePracticeFragment != null && mTranslatePracticeFragment.isAdded()) {
            fragmentTransaction.hide(mTranslatePracticeFragment);
        }
    }
}
