/*
 * Binds one page of a fill-in-the-blank translation exercise. A SpansManager draws the sentence
 * with its blanks in tv_content and moves a single EditText over whichever blank is tapped,
 * carrying text between the blank and the box. On submit, the last typed text is written back and
 * the filled answers are checked in order against the question's translate answer list. The page
 * then shows either a remark or the correct answer, and the result goes to commitAnswer as 1 or
 * -1. The toolbar and answer-count hooks are turned off, and the page uses its own layouts.
 */
package com.edu.biying.practice.fragment;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.edu.biying.R;
import com.edu.biying.practice.bean.Answer;
import com.edu.biying.practice.bean.Question;
import com.edu.biying.util.fillblank.SpansManager;

import java.util.List;

public class TranslatePracticeFragment extends BasePracticeFragment {

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needAnswerCount() {
        return false;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_translate_practice;
    }

    @Override
    protected int getViewPagerItemLayoutId() {
        return R.layout.view_pager_tranlate_practice;
    }

    @Override
    protected void bindView(Question question, View root, int position) {
        TextView tv_question = root.findViewById(R.id.tv_question);
        // The completion suffix is 5 characters, so the span greys only that suffix after
        // questionState.
        if (question.isDoed()) {
            String tempStr = question.questionState + "(已完成)";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tempStr);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffBBBBBB),
                    tempStr.length() - 5, tempStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_question.setText(spannableStringBuilder);
        } else {
            tv_question.setText(question.questionState + "");
        }
        TextView tv_content = root.findViewById(R.id.tv_content);
        EditText et_input = root.findViewById(R.id.et_input);

        SpansManager spansManager = new SpansManager(tv_content, et_input);
        // Switching blanks first stores the box's current text into the previously checked span.
        // It then makes the tapped span current, moves that span's text into the box with the
        // cursor at the end, and clears it from the span. Finally, the rectangle from drawSpanRect
        // positions the box over that blank.
        spansManager.setOnReplaceSpanClickListener((view, checkedSpan, span) -> {
            spansManager.setData(et_input.getText().toString(), null, spansManager.mOldSpan);

            spansManager.mOldSpan = checkedSpan;
            et_input.setText(TextUtils.isEmpty(span.mText) ? "" : span.mText);
            et_input.setSelection(span.mText.length());
            span.mText = "";
            spansManager.setEtXY(spansManager.drawSpanRect(span));
            spansManager.setSpanChecked(checkedSpan);

        });
        // Lays out the sentence and its blanks from the question's translate text.
        spansManager.doFillBlank(question.getTranslateQuestion());

        LinearLayout ll_remark_root = root.findViewById(R.id.ll_remark_root);
        TextView tv_remark = root.findViewById(R.id.tv_remark);
        TextView tv_correct_answer = root.findViewById(R.id.tv_correct_answer);
        TextView tv_submit = root.findViewById(R.id.tv_submit);
        TextView tv_continue = root.findViewById(R.id.tv_continue);
        tv_submit.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(getActivity());
            // The checked blank's text was cleared from its span when it was opened, so the box's
            // text must be written back before answers are read; otherwise that blank would hold
            // an empty string.
            spansManager.setLastCheckedSpanText(et_input.getText().toString());
            //判断答案
            List<String> userFillAnswers = spansManager.getMyAnswer();
            // A null answer list and one shorter than getTranslateAnswerCount both stop with the
            // same toast; isAllRight doubles as the null check and then starts as true for
            // grading.
            boolean isAllRight = userFillAnswers != null;
            if (isAllRight) {
                if (userFillAnswers.size() < question.getTranslateAnswerCount()) {
                    HmUtil.showToast("请填写完整后提交");
                    return;
                }
            } else {
                HmUtil.showToast("请填写完整后提交");
                return;
            }

            List<Answer> answerList = question.getTranslateAnswerList();
            // Answer i is compared with expected answer i by exact, case-sensitive equals, and the
            // first mismatch marks the page wrong; for example, "Apple" against "apple" fails.
            for (int i = 0, count = userFillAnswers.size(); i < count; i++) {
                if (!userFillAnswers.get(i).equals(answerList.get(i).getContent())) {
                    isAllRight = false;
                    break;
                }
            }
            tv_submit.setVisibility(View.GONE);
            tv_continue.setVisibility(View.VISIBLE);
            // Right answers reveal the remark area, while wrong ones show the full correct
            // translation instead.
            if (isAllRight) {
                ll_remark_root.setVisibility(View.VISIBLE);
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(question.getAnswerState() + "");
                tv_continue.setBackgroundResource(R.drawable.round_less_green_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.color_less_green));
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答正确，继续答题");
                } else {
                    tv_continue.setText("回答正确，本组题已完成");
                }
            } else {
                tv_continue.setBackgroundResource(R.drawable.round_answer_error_edge_bg);
                tv_continue.setTextColor(ContextCompat.getColor(mContext, R.color.red_F74A4A));

                tv_correct_answer.setVisibility(View.VISIBLE);
                tv_correct_answer.setText("正确答案：" + question.getTranslateCorrectAnswer());
                if (position < mSelectPracticeList.size() - 1) {
                    tv_continue.setText("回答错误，继续答题");
                } else {
                    tv_continue.setText("回答错误，本组题已完成");
                }
            }

            // Reports 1 when every blank matched and -1 otherwise.
            commitAnswer(question.getExercisedId(), isAllRight ? 1 : -1);

            TextView answer_state = root.findViewById(R.id.answer_state);
            answer_state.setVisibility(View.VISIBLE);
            answer_state.setText(question.getAnswerState());
        });


        // Only pages with a following page get a continue action.
        if (position < mSelectPracticeList.size() - 1) {
            RxViewUtil.setClick(tv_continue, view -> onNextPageClick(position + 1));
        }
    }
}
