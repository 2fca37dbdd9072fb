/*
 * Binds one page of a word-ordering exercise. The question's options appear as tappable tags, and
 * each tap appends that option to a running order. The order is kept in two lists local to the
 * page and echoed as space-separated text. Submit passes the picked indexes to handleSubmitAnswer,
 * which refuses incomplete orders, rebuilds the sentence from the indexes and compares it with the
 * question's sort answer. It then updates the shared right/wrong counters and reports 1 or -1
 * through commitAnswer, and continue moves to the next page only when one exists.
 */
package com.edu.biying.practice.fragment;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.flowlayout.FlowLayout;
import com.albemex.base.widget.view.flowlayout.TagAdapter;
import com.albemex.base.widget.view.flowlayout.TagFlowLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.edu.biying.R;
import com.edu.biying.practice.bean.Answer;
import com.edu.biying.practice.bean.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序题
 */
public class SortPracticeFragment extends BasePracticeFragment {

    @Override
    protected int getViewPagerItemLayoutId() {
        return R.layout.view_pager_sort_practice;
    }

    @Override
    protected void bindView(Question data, View mCurrentView, int position) {
        // Both lists live only for this binding and are captured by the adapter and the submit
        // click; they grow in pick order, the index list for grading and the text list for the
        // echo line.
        final List<Integer> selectAnswerIndexList = new ArrayList<>();
        final List<String> selectAnswerStringList = new ArrayList<>();
        final TextView tv_user_answer = mCurrentView.findViewById(R.id.tv_user_answer);
        TagFlowLayout flow_layout = mCurrentView.findViewById(R.id.flow_layout);
        // As many selections as there are options are allowed, so each option can be placed once.
        flow_layout.setMaxSelectCount(data.getAnswerList().size());
        flow_layout.setAdapter(new TagAdapter<Answer>(data.getAnswerList()) {
            @Override
            public View getView(FlowLayout parent, int i, Answer choiceAnswer) {
                // Each tag is a padded TextView built in code and labelled with the option at
                // index i of the answer list.
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(4), SizeUtils.dp2px(12),
                        SizeUtils.dp2px(4));
                textView.setText(data.getAnswerList().get(i).getContent());
                textView.setBackgroundResource(R.drawable.round_gray_ege_45_shape_bg);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Taps are ignored once every option is placed or when the option is already
                // picked, so each index is recorded at most once and both lists stay the same
                // length.
                if (selectAnswerStringList.size() >= data.getAnswerList().size()
                        || selectAnswerIndexList.contains(position)) {
                    return;
                }
                selectAnswerIndexList.add(position);
                selectAnswerStringList.add(data.getAnswerList().get(position).getContent());
                // The picked tag turns blue to mark it as used.
                view.setBackgroundResource(R.drawable.round_45_blue_edge_bg);
                ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                StringBuilder answerStr = new StringBuilder();
                for (String s : selectAnswerStringList) {
                    answerStr.append(s).append(" ");
                }
                tv_user_answer.setText(answerStr.toString());
            }
        });

        //答题状态
        TextView answer_state = mCurrentView.findViewById(R.id.answer_state);
        answer_state.setVisibility(View.VISIBLE);
        answer_state.setText(data.getAnswerState());


        //题目
        TextView tv_question = mCurrentView.findViewById(R.id.tv_question);

        // The appended suffix is 5 characters long, so the span from length-5 to length greys
        // exactly that completion mark.
        if (data.isDoed()) {
            String tempStr = data.question + "(已完成)";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tempStr);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffBBBBBB),
                    tempStr.length() - 5, tempStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_question.setText(spannableStringBuilder);
            // Either branch hides the state label again, so it only appears after submit.
            answer_state.setVisibility(View.GONE);
        } else {
            tv_question.setText(data.question);
            answer_state.setVisibility(View.GONE);
        }

        TextView tv_correct_answer = mCurrentView.findViewById(R.id.tv_correct_answer);
        TextView tv_continue = mCurrentView.findViewById(R.id.tv_continue);

        TextView tv_submit = mCurrentView.findViewById(R.id.tv_submit);
        // Submit grades the pick list captured above, so the order the user tapped is what gets
        // checked.
        RxViewUtil.setClick(tv_submit, view -> handleSubmitAnswer(data, mCurrentView, position,
                selectAnswerIndexList));

        // The last page gets no continue action; its button only shows the finished text.
        if (position < mSelectPracticeList.size() - 1) {
            RxViewUtil.setClick(tv_continue, view -> onNextPageClick(position + 1));
        }
    }

    /**
     * Grades a sort answer. It requires one pick per option; with fewer, it shows a toast and
     * leaves the page unchanged so the user can keep picking.
     */
    protected void handleSubmitAnswer(Question question, View root, int position,
                                      List<Integer> selectAnswerIndexList) {
        TextView tv_correct_answer = root.findViewById(R.id.tv_correct_answer);
        TextView tv_continue = root.findViewById(R.id.tv_continue);
        TextView tv_submit = root.findViewById(R.id.tv_submit);
        if (selectAnswerIndexList.size() < question.getAnswerList().size()) {
            HmUtil.showToast("请选择完全后提交!");
            return;
        }
        boolean answerIsRight = true;
        // Hiding submit stops a second grading of this page through the button.
        tv_submit.setVisibility(View.GONE);
        TextView answer_state = root.findViewById(R.id.answer_state);
        answer_state.setVisibility(View.VISIBLE);
        answer_state.setText(question.getAnswerState());
        //判断答案是否正确
        // Correct only if the picked words, in pick order, read as the correct answer, so two
        // options with the same word may be picked either way round.
        StringBuilder pickedAnswer = new StringBuilder();
        for (Integer index : selectAnswerIndexList) {
            pickedAnswer.append(question.getAnswerList().get(index).getContent()).append(" ");
        }
        answerIsRight = pickedAnswer.toString().equals(question.getSortCorrectAnswer());
        // This stays -1 unless the answer is right; it is the value commitAnswer receives.
        int answerState = -1;
        if (answerIsRight) {//回答正确
            // The counters are base-class fields shared across pages, so each graded page adds one
            // to exactly one of them.
            mCorrectCount++;
            tv_correct_count.setText(mCorrectCount + "");
            tv_correct_answer.setVisibility(View.VISIBLE);
            tv_continue.setVisibility(View.VISIBLE);

            String correctAnswerStr = "正确答案：" + question.getSortCorrectAnswer();
            tv_correct_answer.setText(correctAnswerStr);
            tv_continue.setBackgroundResource(R.drawable.round_less_green_edge_bg);
            tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.color_less_green));
            // The wording depends on whether a later page exists, matching whether continue was
            // wired in bindView.
            if (position < mSelectPracticeList.size() - 1) {
                tv_continue.setText("回答正确，继续答题");
            } else {
                tv_continue.setText("回答正确，本组题已完成");
            }
            answerState = 1;
        } else {//回答错误
            mErrorCount++;
            tv_error_count.setText(mErrorCount + "");
            tv_correct_answer.setVisibility(View.VISIBLE);
            tv_continue.setVisibility(View.VISIBLE);
            String correctAnswerStr = "正确答案：" + question.getSortCorrectAnswer();
            tv_correct_answer.setText(correctAnswerStr);
            tv_continue.setBackgroundResource(R.drawable.round_answer_error_edge_bg);
            tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.red_F74A4A));
            if (position < mSelectPracticeList.size() - 1) {
                tv_continue.setText("回答错误，继续答题");
            } else {
                tv_continue.setText("回答错误，本组题已完成");
            }
        }

        // Sends the exercise id with 1 for right or -1 for wrong.
        commitAnswer(question.exercisesId, answerState);

    }
}
