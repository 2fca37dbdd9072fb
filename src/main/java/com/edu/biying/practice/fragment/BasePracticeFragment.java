/*
 * Provides a paged question-practice screen. A caller hands in the question list and practice id,
 * and initView then builds one page view per question, loads them into a ViewPager and keeps the
 * position label and indicator in step as pages change. Subclasses supply the page layout and a
 * bindView that fills each page. They share the correct and error counters, the page list and
 * commitAnswer, which reports a result under this practice id. setSelectPracticeList must run
 * before initView, because pages are built only there.
 */
package com.edu.biying.practice.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.edu.biying.R;
import com.edu.biying.common.BaseButterKnifeFragment;
import com.edu.biying.course.util.QuestionCommitUtil;
import com.edu.biying.practice.adapter.SelectAnswerPageAdapter;
import com.edu.biying.practice.bean.Question;
import com.edu.biying.widget.SelectPracticeIndicatorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePracticeFragment extends BaseButterKnifeFragment {

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_select_practice;
    }

    /**
     * Questions to show, one page each; a null or empty list leads to the empty state in initView.
     */
    List<Question> mSelectPracticeList;

    protected int type;
    /**
     * Sent with every answer commit; it is set together with the list.
     */
    protected int practiceId;

    public void setSelectPracticeList(List<Question> selectPracticeList, int practiceId) {
        this.mSelectPracticeList = selectPracticeList;
        this.practiceId = practiceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @BindView(R.id.tv_correct_count)
    public TextView tv_correct_count;
    @BindView(R.id.tv_error_count)
    public TextView tv_error_count;
    @BindView(R.id.tv_current_number)
    public TextView tv_current_number;
    @BindView(R.id.tv_total_number)
    public TextView tv_total_number;
    @BindView(R.id.indicator_view)
    public SelectPracticeIndicatorView mSelectPracticeIndicatorView;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    protected int mCurrentIndex = 0;
    /**
     * Running totals shown in the answer-count bar; subclasses increment them when an answer is
     * submitted.
     */
    protected int mCorrectCount = 0;
    protected int mErrorCount = 0;
    /**
     * Pages in question order, so an index here equals both the ViewPager position and the
     * question index.
     */
    protected List<View> mViewList = new ArrayList<>();
    protected SelectAnswerPageAdapter mSelectAnswerPageAdapter;
    @BindView(R.id.ll_answer_count_root)
    View ll_answer_count_root;

    @Override
    protected boolean needToolbar() {
        return false;
    }

    /**
     * Jumps to the page without animation; a page index past the last built page is ignored.
     */
    protected void onNextPageClick(int page) {
        if (page < mViewList.size()) {
            viewpager.setCurrentItem(page, false);
        }
    }

    public interface OnNextPageClick {
        void onNextPage(int page);
    }

    protected void commitAnswer(int exercisesId, int isright) {
        QuestionCommitUtil.commit(practiceId, exercisesId, isright);
    }

    /**
     * Inflates a fresh page from the subclass layout with no parent, then lets bindView fill it
     * for the question at position, which must be a valid list index.
     */
    protected View setupOneNewPage(int position) {
        Question question = mSelectPracticeList.get(position);
        View view = LayoutInflater.from(mContext).inflate(getViewPagerItemLayoutId(), null);
        bindView(question, view, position);
        return view;
    }

    protected boolean needAnswerCount() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (needAnswerCount()) {
            ll_answer_count_root.setVisibility(View.VISIBLE);
        } else {
            ll_answer_count_root.setVisibility(View.GONE);
        }
        // A missing or empty list shows the empty state and leaves mViewList empty, so the adapter
        // below gets no pages.
        if (mSelectPracticeList == null || mSelectPracticeList.size() <= 0) {
            showDataEmpty();
        } else {
            setupAllPages();
            mSelectPracticeIndicatorView.init(0, mSelectPracticeList.size());
        }

        // Null-safe total, giving "/0" when no list was supplied.
        tv_total_number.setText("/" + (mSelectPracticeList == null ? 0 : mSelectPracticeList.size()));
        // The same two-digit form onPageSelected uses for the first page.
        tv_current_number.setText("01");
        mSelectAnswerPageAdapter = new SelectAnswerPageAdapter(mViewList);
        viewpager.setAdapter(mSelectAnswerPageAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_total_number.setText("/" + mSelectPracticeList.size());
                int currentPosition = 1 + position;
                // Pads to two digits: position 0 shows 01, while position 9 gives 10, which is
                // shown as is.
                tv_current_number.setText(currentPosition >= 10 ? (currentPosition + "") : ("0" + currentPosition));
                mSelectPracticeIndicatorView.init(position, mSelectPracticeList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds one page view per question up front.
     */
    protected void setupAllPages() {
        // Must run only once, because a second call would append a duplicate set of pages after
        // the first.
        for (int i = 0; i < mSelectPracticeList.size(); i++) {
            View view = setupOneNewPage(i);
            mViewList.add(view);
        }
    }


    protected abstract void bindView(Question question, View view, int position);

    protected abstract int getViewPagerItemLayoutId();
}
