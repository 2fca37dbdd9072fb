/*
 * Provides multiple-choice practice pages. Each page lists the question's answers in a
 * non-scrolling RecyclerView and grades the chosen one on submit. bindView runs for each question
 * and sets up the list and question text, then wires submit and continue. handleSubmitAnswer reads
 * the selection back from that page's adapter and updates the shared correct or error counter in
 * the header. It then shows the correct answer and result text and commits the outcome.
 */
package com.edu.biying.practice.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.practice.adapter.SelectAnswerAdapter;
import com.edu.biying.practice.bean.Answer;
import com.edu.biying.practice.bean.Question;

public class SelectPracticeFragment extends BasePracticeFragment {
    @Override
    protected int getViewPagerItemLayoutId() {
        return R.layout.view_pager_select_practice;
    }

    /**
     * Reassigned for every page that is built, so it ends up holding the last page's list; submit
     * looks up the list from its own page instead.
     */
    protected RecyclerView answer_recyclerview;

    protected void handleSubmitAnswer(Question question, View view, int position) {
        TextView tv_correct_answer = view.findViewById(R.id.tv_correct_answer);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        TextView answer_state = view.findViewById(R.id.answer_state);

        RecyclerView rv = view.findViewById(R.id.answer_recyclerview);
        // This is the adapter set in bindView, so the cast holds for pages built by this class.
        SelectAnswerAdapter selectAnswerAdapter = (SelectAnswerAdapter) rv.getAdapter();
        int selectIndex = selectAnswerAdapter.getSelectIndex();
        // -1 means nothing is selected: a toast is shown, and nothing is counted or committed.
        if (selectIndex == -1) {
            HmUtil.showToast("请选择答案后提交!");
            return;
        } else {
            // Locks the choices and hides submit, so each page is counted once.
            selectAnswerAdapter.disableClickWhenAnswerSubmit();
            tv_submit.setVisibility(View.GONE);
            Answer answer = selectAnswerAdapter.getDataList().get(selectIndex);
            // Stays -1 unless the chosen answer's isRight equals 1.
            int isRight = -1;
            if (1 == answer.getIsRight()) {
                //正确
                mCorrectCount += 1;
                // Updates the header total shared by all pages; a second correct answer, for
                // example, shows 2.
                tv_correct_count.setText("" + mCorrectCount);
                tv_correct_answer.setVisibility(View.VISIBLE);
                tv_continue.setVisibility(View.VISIBLE);
                tv_correct_answer.setText("正确答案：" + question.getSelectCorrectAnswer());
                tv_continue.setBackgroundResource(R.drawable.round_less_green_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.color_less_green));
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答正确，继续答题");
                } else {
                    tv_continue.setText("回答正确，本组题已完成");
                }
                isRight = 1;
            } else {
                //错误
                mErrorCount += 1;
                tv_error_count.setText("" + mErrorCount);
                tv_correct_answer.setVisibility(View.VISIBLE);
                tv_continue.setVisibility(View.VISIBLE);
                tv_correct_answer.setText("正确答案：" + question.getSelectCorrectAnswer());
                tv_continue.setBackgroundResource(R.drawable.round_answer_error_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.red_F74A4A));
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答错误，继续答题");
                } else {
                    tv_continue.setText("回答错误，本组题已完成");
                }
            }
            // Reports the result under this practice id; both branches have already revealed the
            // correct answer.
            commitAnswer(question.getExercisedId(), isRight);
            answer_state.setVisibility(View.VISIBLE);
            answer_state.setText(question.getAnswerState());
        }

    }

    @Override
    protected void bindView(Question question, View view, int position) {
        answer_recyclerview = view.findViewById(R.id.answer_recyclerview);
        // Vertical scrolling is turned off, so drags go to the page rather than to the answer
        // list.
        answer_recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //解决嵌套RecyclerView 滑动冲突
        answer_recyclerview.setNestedScrollingEnabled(false);
        answer_recyclerview.setFocusable(false);
        SelectAnswerAdapter selectAnswerAdapter = new SelectAnswerAdapter();
        answer_recyclerview.setAdapter(selectAnswerAdapter);
        // Fills the choices from the question's answer list.
        selectAnswerAdapter.setDataList(question.getAnswerList());
        TextView questionTv = view.findViewById(R.id.tv_question);
        if (question.isDoed()) {
            String doneQuestion = question.question + "(已完成)";
            SpannableStringBuilder builder = new SpannableStringBuilder(doneQuestion);
            ForegroundColorSpan gray = new ForegroundColorSpan(0xffBBBBBB);
            // The same five-character gray suffix as in the sentence practice.
            builder.setSpan(gray, doneQuestion.length() - 5, doneQuestion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionTv.setText(builder);
        } else {
            questionTv.setText(question.question);
        }
        TextView tv_correct_answer = view.findViewById(R.id.tv_correct_answer);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        // The lambda captures this page's view and position, so each submit grades its own page.
        RxViewUtil.setClick(tv_submit, v -> handleSubmitAnswer(question, view, position));
        // No continue action is set on the last page.
        if (position < mSelectPracticeList.size() - 1) {
            RxViewUtil.setClick(tv_continue, v -> onNextPageClick(position + 1));
        }
    }

}
