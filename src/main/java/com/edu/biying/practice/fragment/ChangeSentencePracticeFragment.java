/*
 * Provides fill-in practice pages where the learner types a rewritten sentence and is graded on
 * submit. bindView runs once per question while the base class builds its pages. It fills the
 * prompt and remark, then wires submit to compare the typed text with the expected answer. Submit
 * also recolors the page green or red, shows the result text and reports the outcome through
 * commitAnswer. The answer-count bar is hidden, and the screen uses its own layout.
 */
package com.edu.biying.practice.fragment;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.practice.bean.Question;

public class ChangeSentencePracticeFragment extends BasePracticeFragment {


    @Override
    protected void bindView(Question question, View view, int position) {
        TextView tv_question_remark = view.findViewById(R.id.tv_question_remark);
        tv_question_remark.setText(question.questionState + "");
        TextView questionTV = view.findViewById(R.id.tv_question);
        if (question.isDoed()) {
            String doneQuestion = question.question + "(已完成)";
            SpannableStringBuilder builder = new SpannableStringBuilder(doneQuestion);
            ForegroundColorSpan gray = new ForegroundColorSpan(0xffBBBBBB);
            // Grays only the appended suffix, which is five characters long: a 10-character
            // question becomes 15 characters, and characters 10 to 15 turn gray.
            builder.setSpan(gray, doneQuestion.length() - 5, doneQuestion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionTV.setText(builder);
        } else {
            questionTV.setText(question.question + "");
        }


        EditText answerTV = view.findViewById(R.id.er_answer);
        TextView tv_remark = view.findViewById(R.id.tv_remark);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        TextView tv_correct_answer = view.findViewById(R.id.tv_correct_answer);
        tv_submit.setOnClickListener(v -> {
            String answer = answerTV.getText().toString();
            // Empty input shows a toast and returns before anything changes or is committed, so
            // the learner can try again.
            if (TextUtils.isEmpty(answer)) {
                HmUtil.showToast("请填写后提交");
                return;
            }
            // Exact match against getAnswer, so case and spacing must agree.
            boolean isCorrect = (answer.equals(question.getAnswer()));
            tv_submit.setVisibility(View.GONE);
            tv_continue.setVisibility(View.VISIBLE);
            // Locking the field and hiding submit allow only one submission per page.
            answerTV.setEnabled(false);
            if (isCorrect) {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(question.getAnswerState() + "");
                tv_continue.setBackgroundResource(R.drawable.round_less_green_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.color_less_green));
                answerTV.setTextColor(getColorCompat(R.color.color_less_green));
                // The last question gets the wording for a finished group instead of the wording
                // for continuing.
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答正确，继续答题");
                } else {
                    tv_continue.setText("回答正确，本组题已完成");
                }
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(question.getAnswerState() + "");
                tv_continue.setBackgroundResource(R.drawable.round_answer_error_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.red_F74A4A));
                answerTV.setTextColor(getColorCompat(R.color.red_F74A4A));
                tv_correct_answer.setVisibility(View.VISIBLE);
                // Only a wrong answer reveals the expected sentence.
                tv_correct_answer.setText("正确答案：" + question.getChangeCorrectAnswer());
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答错误，继续答题");
                } else {
                    tv_continue.setText("回答错误，本组题已完成");
                }
            }
            // 1 marks a correct answer and -1 a wrong one.
            int isRight = isCorrect ? 1 : -1;
            commitAnswer(question.exercisesId, isRight);
        });

        // The last page gets no continue listener, because there is no next page.
        if (position < mSelectPracticeList.size() - 1) {
            RxViewUtil.setClick(tv_continue, v -> onNextPageClick(position + 1));
        }
    }

    @Override
    protected int getViewPagerItemLayoutId() {
        return R.layout.view_pager_change_sentence;
    }

    @Override
    protected boolean needAnswerCount() {
        return false;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    /**
     * Replaces the base screen layout; it must still contain every view the base fragment binds as
     * required.
     */
    @Override
    public int getInflateLayoutId() {

        return R.layout.fragment_translate_practice;
    }
}
