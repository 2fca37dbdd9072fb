/*
 * Walks the practice and word screens against the AppRule backend. Tests reach the screens either
 * from the launcher through the consent dialog and home grid, or by starting PracticeActivity on
 * cell 11 directly. They answer questions of the choice, ordering, fill-in and rewrite kinds, then
 * check each page's verdict and the results the backend stores. Lookups go by visible text:
 * rowView and tap climb from the matching TextView to the first clickable ancestor, page() finds a
 * pager page by its question prefix, and fragment() waits until the wanted tab's fragment is
 * visible. The fixed screen qualifiers give every run the same size and density.
 */
package com.edu.biying.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.practice.activity.PracticeActivity;
import com.edu.biying.practice.fragment.BasePracticeFragment;
import com.edu.biying.practice.fragment.ChangeSentencePracticeFragment;
import com.edu.biying.practice.fragment.SelectPracticeFragment;
import com.edu.biying.practice.fragment.SortPracticeFragment;
import com.edu.biying.practice.fragment.TranslatePracticeFragment;
import com.edu.biying.practice.activity.PracticeListActivity;
import com.edu.biying.word.activity.WordListActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** Practice questions of the four kinds, the error book and the word lists, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PracticeAndWordTest {
    /**
     * One id links the backend user, the login JSON and the results the error-book test seeds.
     */
    private static final String USER = "501";

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void loggedIn() throws Exception {
        // The user exists on the backend with verifyStatus 1, and the app is logged in as that
        // same user; no address or order is seeded.
        Backend.User user = new Backend.User();
        user.userId = USER;
        user.mobile = "13900000501";
        user.verifyStatus = 1;
        app.backend.users.put(USER, user);
        Context context = RuntimeEnvironment.getApplication();
        UserManager.getInstance(context).login(context, new ObjectMapper().readValue(
                "{\"userId\":\"" + USER + "\",\"mobile\":\"13900000501\",\"verifyStatus\":1}", User.class));
    }

    @Test
    public void chapterPracticeJudgesEachKindCommitsAndTheChapterListCountsIt() {
        // The practice shortcut leads to the course list and then the chapter list, where chapter
        // one counts 5 questions with 0 done before any answer.
        Activity courses = fromHome("课后练习");
        Activity chapters = tapAndNext(courses, "英语音标入门");
        assertTrue(row(chapters, "第一章 问候与介绍").containsAll(Arrays.asList("共5题", "已完成0题")));
        PracticeActivity practice = tapAndNext(chapters, "第一章 问候与介绍");
        // The practice toolbar's background is a plain ColorDrawable of colorStandard.
        assertEquals(ContextCompat.getColor(practice, R.color.colorStandard),
                ((ColorDrawable) practice.findViewById(R.id.tool_bar).getBackground()).getColor());

        SelectPracticeFragment select = fragment(practice, SelectPracticeFragment.class);
        // The choice tab holds two questions. Answering the first correctly sets the correct count
        // to 1, and the page then shows the answer, its explanation and a continue button.
        assertEquals("/2", select.tv_total_number.getText().toString());
        View first = page(select, "— How are you? — ____");
        tap(first, "A.I'm fine, thank you.");
        submit(first);
        assertEquals("1", select.tv_correct_count.getText().toString());
        assertResult(first, "正确答案：I'm fine, thank you.", "回答正确，继续答题");
        assertEquals("回答问候时常用 I'm fine, thank you.", text(first, R.id.answer_state));
        // Continue moves to question 02; both indicator dots stay visible, and the second is drawn
        // from ic_circle_h.
        first.findViewById(R.id.tv_continue).performClick();
        assertEquals("02", select.tv_current_number.getText().toString());
        assertEquals(2, visibleDots(select).size());
        assertEquals(R.drawable.ic_circle_h, shadowOf(visibleDots(select).get(1).getDrawable()).getCreatedFromResId());
        View second = page(select, "“早上好”用英语怎么说？");
        // Good night is wrong for the second question, and as the last of the group its button
        // says the group is done.
        tap(second, "A.Good night.");
        submit(second);
        assertEquals("1", select.tv_error_count.getText().toString());
        assertResult(second, "正确答案：Good morning.", "回答错误，本组题已完成");

        practice.findViewById(R.id.tv_sort_practice).performClick();
        SortPracticeFragment sort = fragment(practice, SortPracticeFragment.class);
        // The options come in the server's order, not sentence order. Tapping them in that order
        // builds name Tom. My is, with a space after each word, which is judged wrong against My
        // name is Tom.
        View ordering = page(sort, "连词成句");
        ViewGroup options = ordering.findViewById(R.id.flow_layout);
        assertEquals(Arrays.asList("name", "Tom.", "My", "is"), AppRule.texts(options));
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).performClick();
        }
        assertEquals("name Tom. My is ", text(ordering, R.id.tv_user_answer));
        submit(ordering);
        assertEquals("1", sort.tv_error_count.getText().toString());
        assertResult(ordering, "正确答案：My name is Tom. ", "回答错误，本组题已完成");
        assertEquals("主语 + be 动词 + 表语。", text(ordering, R.id.answer_state));

        practice.findViewById(R.id.tv_translate_practice).performClick();
        View translation = page(fragment(practice, TranslatePracticeFragment.class), "很高兴见到你。");
        assertEquals("Nice to ____ you. ", text(translation, R.id.tv_content));
        // The blank is drawn as underscores in the sentence; typing met instead of meet is judged
        // wrong.
        fillBlanks(translation, "met");
        submit(translation);
        assertResult(translation, "正确答案：Nice to meet you.", "回答错误，本组题已完成");
        assertEquals("meet 表示“见面”。", text(translation, R.id.answer_state));

        practice.findViewById(R.id.tv_other_practice).performClick();
        View rewrite = page(fragment(practice, ChangeSentencePracticeFragment.class), "I like apples.");
        ((EditText) rewrite.findViewById(R.id.er_answer)).setText("I don't like apples.");
        submit(rewrite);
        assertEquals("实义动词的否定句借助 don't。", text(rewrite, R.id.tv_remark));
        assertEquals("回答正确，本组题已完成", text(rewrite, R.id.tv_continue));

        // One result per question, by exercise id 1 to 5: choice right, choice wrong, ordering
        // wrong, fill-in wrong, rewrite right. 1 marks right and -1 marks wrong.
        app.idleUntil(() -> app.backend.results.size() == 5);
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 1);
        expected.put(2, -1);
        expected.put(3, -1);
        expected.put(4, -1);
        expected.put(5, 1);
        assertEquals(expected, results());
        // The course list is still open under the chapter list, so tapping it again opens a fresh
        // chapter list that no longer reports 0 done.
        Activity again = tapAndNext(courses, "英语音标入门");
        List<String> chapter = row(again, "第一章 问候与介绍");
        assertTrue(chapter.toString(), chapter.containsAll(Arrays.asList("共5题", "已完成")));
        assertFalse(chapter.contains("已完成0题"));
    }

    @Test
    public void incompleteAnswersAreRefusedWithTheirOwnMessages() {
        // Starts directly on cell 11 with TYPE 0, skipping the home screen, and answers nothing
        // before each submit.
        PracticeActivity practice = app.start(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
                .putExtra(PracticeActivity.PRACTICE_ID, 11).putExtra(PracticeActivity.TITLE, "第一章").putExtra(PracticeActivity.TYPE, 0));
        View choice = page(fragment(practice, SelectPracticeFragment.class), "— How are you? — ____");
        // Each kind refuses its own incomplete answer with its own toast: no option chosen, only
        // one of four words placed, an empty blank, and an empty box.
        submit(choice);
        assertEquals("请选择答案后提交!", ShadowToast.getTextOfLatestToast());

        practice.findViewById(R.id.tv_sort_practice).performClick();
        View ordering = page(fragment(practice, SortPracticeFragment.class), "连词成句");
        ((ViewGroup) ordering.findViewById(R.id.flow_layout)).getChildAt(2).performClick();
        submit(ordering);
        assertEquals("请选择完全后提交!", ShadowToast.getTextOfLatestToast());

        practice.findViewById(R.id.tv_translate_practice).performClick();
        View translation = page(fragment(practice, TranslatePracticeFragment.class), "很高兴见到你。");
        submit(translation);
        assertEquals("请填写完整后提交", ShadowToast.getTextOfLatestToast());

        practice.findViewById(R.id.tv_other_practice).performClick();
        View rewrite = page(fragment(practice, ChangeSentencePracticeFragment.class), "I like apples.");
        submit(rewrite);
        assertEquals("请填写后提交", ShadowToast.getTextOfLatestToast());

        // After all four refusals every page still offers submit and hides continue, and the
        // backend holds no results.
        for (View page : Arrays.asList(choice, ordering, translation, rewrite)) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_submit).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.tv_continue).getVisibility());
        }
        assertTrue(app.backend.results.isEmpty());
    }

    @Test
    public void tabsTappedAfterTheQuestionsFailedToLoadLeaveTheScreenOpen() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
        // so connections to biying.api.url find no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("biying.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        PracticeActivity practice = app.start(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
                .putExtra(PracticeActivity.PRACTICE_ID, 11).putExtra(PracticeActivity.TITLE, "第一章").putExtra(PracticeActivity.TYPE, 0));
        // Right after start the loading dialog is the latest dialog; once it hides, the failed
        // load has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        app.idleUntil(() -> !loading.isShowing());
        // Tapping each tab, with the choice tab last, must neither finish the screen nor add a
        // fragment, since no questions arrived.
        for (int tab : new int[]{R.id.tv_sort_practice, R.id.tv_translate_practice, R.id.tv_other_practice, R.id.tv_select_practice}) {
            practice.findViewById(tab).performClick();
            app.idleUntil(() -> true);
        }
        assertFalse(practice.isFinishing());
        assertTrue(practice.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aRepeatedWordPlacedEitherWayAndATranslationWithoutAnswerListAreJudged() {
        // Edits the seed's first course and first chapter before the screen loads. Question index
        // 2 is the ordering question and index 3 the fill-in.
        List<Backend.Question> questions = app.backend.seed.courses.get(0).cells.get(0).exercises;
        // "the cat saw the dog." with its options in the server's order: the(4) dog.(5) cat(2) the(1) saw(3).
        List<Backend.Answer> words = new ArrayList<>();
        String[] contents = {"the", "dog.", "cat", "the", "saw"};
        int[] sorts = {4, 5, 2, 1, 3};
        for (int i = 0; i < contents.length; i++) {
            Backend.Answer word = new Backend.Answer();
            word.content = contents[i];
            word.sort = sorts[i];
            words.add(word);
        }
        questions.get(2).answerList = words;
        questions.get(3).answerList = null;
        PracticeActivity practice = app.start(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
                .putExtra(PracticeActivity.PRACTICE_ID, 11).putExtra(PracticeActivity.TITLE, "第一章").putExtra(PracticeActivity.TYPE, 0));
        fragment(practice, SelectPracticeFragment.class);

        practice.findViewById(R.id.tv_sort_practice).performClick();
        SortPracticeFragment sort = fragment(practice, SortPracticeFragment.class);
        View ordering = page(sort, "连词成句");
        ViewGroup options = ordering.findViewById(R.id.flow_layout);
        // The taps pick the(4) cat(2) saw(3) the(1) dog.(5). The sentence is judged right even
        // though the first the placed carries sort 4, so the two copies of the count as
        // interchangeable.
        for (int i : new int[]{0, 2, 4, 3, 1}) {
            options.getChildAt(i).performClick();
        }
        assertEquals("the cat saw the dog. ", text(ordering, R.id.tv_user_answer));
        submit(ordering);
        assertEquals("1", sort.tv_correct_count.getText().toString());
        assertResult(ordering, "正确答案：the cat saw the dog. ", "回答正确，本组题已完成");

        practice.findViewById(R.id.tv_translate_practice).performClick();
        View translation = page(fragment(practice, TranslatePracticeFragment.class), "很高兴见到你。");
        // With answerList null the sentence shows no text and no blanks, yet submit is accepted
        // and switches to continue.
        assertEquals("", text(translation, R.id.tv_content));
        submit(translation);
        assertEquals(View.GONE, translation.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(View.VISIBLE, translation.findViewById(R.id.tv_continue).getVisibility());

        // Only the two answered questions are stored, and exercise 3, the ordering one, is right.
        app.idleUntil(() -> results().size() == 2);
        assertEquals(Integer.valueOf(1), results().get(3));
    }

    @Test
    public void lockedChaptersOfAnUnboughtCourseOfferToBuyIt() {
        // This user has not bought course 2, so both its practice chapters and its word chapters
        // are locked and offer to buy.
        Activity practiceChapters = app.start(new Intent(RuntimeEnvironment.getApplication(), PracticeListActivity.class)
                .putExtra("courseId", 2));
        offersToBuyCourse2(practiceChapters);
        // The word chapter list for course 2 opens using the practice chapter screen as its
        // context.
        WordListActivity.navigate(practiceChapters, 2);
        offersToBuyCourse2(app.next());
    }

    private void offersToBuyCourse2(Activity chapters) {
        // The lock shows on the chapter row. Tapping the row opens a buy prompt whose text sits in
        // tv_phone_number, and its tv_call button starts ConfirmOrderActivity for course 2.
        View row = rowView(chapters, "Lesson 1 Excuse me!");
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_lock).getVisibility());
        row.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertEquals("购买课程后即可学习，是否购买？", text(buy.getWindow().getDecorView(), R.id.tv_phone_number));
        buy.findViewById(R.id.tv_call).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra(ConfirmOrderActivity.COURSE_ID_FLAG, 0));
    }

    @Test
    public void errorBookListsWrongAnswersByChapterAndPractisesThemAgain() {
        // Seeds results for cell 11's five exercises, with 1 right and 2 to 5 wrong, so the error
        // book counts 4 wrong answers.
        for (int id = 1; id <= 5; id++) {
            Backend.Result result = new Backend.Result();
            result.userId = USER;
            result.cellId = 11;
            result.exercisesId = id;
            result.isRight = id == 1 ? 1 : -1;
            app.backend.results.add(result);
        }
        Activity home = home();
        // The error book is reached from the user tab of the home screen.
        home.findViewById(R.id.ll_user_tab).performClick();
        Activity errorBook = tapAndNext(home, "我的错题");
        assertEquals(Arrays.asList("英语音标入门", "Basic Part", "第一章 问候与介绍", "共5题", "4道错题"),
                row(errorBook, "第一章 问候与介绍"));
        PracticeActivity practice = tapAndNext(errorBook, "第一章 问候与介绍");

        SelectPracticeFragment select = fragment(practice, SelectPracticeFragment.class);
        // Among choice questions only exercise 2 is wrong, so the choice tab holds one question,
        // and its text carries the done suffix.
        assertEquals("/1", select.tv_total_number.getText().toString());
        assertEquals("“早上好”用英语怎么说？(已完成)", text(page(select, "“早上好”"), R.id.tv_question));

        practice.findViewById(R.id.tv_sort_practice).performClick();
        SortPracticeFragment sort = fragment(practice, SortPracticeFragment.class);
        View ordering = page(sort, "连词成句");
        // Tapping the words in sentence order now answers the ordering question correctly.
        for (String word : Arrays.asList("My", "name", "is", "Tom.")) {
            tap(ordering, word);
        }
        submit(ordering);
        assertEquals("1", sort.tv_correct_count.getText().toString());
        assertResult(ordering, "正确答案：My name is Tom. ", "回答正确，本组题已完成");

        practice.findViewById(R.id.tv_translate_practice).performClick();
        View translation = page(fragment(practice, TranslatePracticeFragment.class), "很高兴见到你。");
        fillBlanks(translation, "meet");
        submit(translation);
        assertEquals("meet 表示“见面”。", text(translation, R.id.tv_remark));
        assertEquals("回答正确，本组题已完成", text(translation, R.id.tv_continue));
        // A right fill-in hides the correct-answer line and shows the remark.
        assertEquals(View.GONE, translation.findViewById(R.id.tv_correct_answer).getVisibility());

        practice.findViewById(R.id.tv_other_practice).performClick();
        View rewrite = page(fragment(practice, ChangeSentencePracticeFragment.class), "I like apples.");
        ((EditText) rewrite.findViewById(R.id.er_answer)).setText("I do not like apples.");
        submit(rewrite);
        assertResult(rewrite, "正确答案：I don't like apples.", "回答错误，本组题已完成");

        // Waits for the retried exercises 3 and 4 to turn right. Exercise 5 stays wrong, and so
        // does exercise 2, which is never retried here.
        app.idleUntil(() -> results().get(3) == 1 && results().get(4) == 1);
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 1);
        expected.put(2, -1);
        expected.put(3, 1);
        expected.put(4, 1);
        expected.put(5, -1);
        assertEquals(expected, results());
    }

    @Test
    public void wordCoursesChaptersAndPagedWords() {
        Activity courses = fromHome("单词学习");
        // The course's word total of 28 is the 25 words of chapter one plus the 3 of chapter two.
        // The free grammar course is absent from the word list.
        assertTrue(row(courses, "英语音标入门").contains("单词总数：28"));
        assertNull(find(courses, "英语语法速成（限时免费）"));
        Activity chapters = tapAndNext(courses, "英语音标入门");
        assertTrue(row(chapters, "第一章 问候与介绍").contains("共25个单词"));
        assertTrue(row(chapters, "第二章 数字").contains("共3个单词"));
        Activity words = tapAndNext(chapters, "第一章 问候与介绍");
        app.idleUntil(() -> find(words, "hello") != null);
        // A word row holds its name, soundmark and comments, in that order.
        assertEquals(Arrays.asList("hello", "/həˈləʊ/", "int. 你好"), AppRule.texts((View) find(words, "hello").getParent()));

        List<Backend.Word> seeded = app.backend.seed.courses.get(0).cells.get(0).words;
        Backend.Word last = seeded.get(seeded.size() - 1);
        RecyclerView list = words.findViewById(R.id.recycler_view);
        // Every idle pass scrolls to the current last item until the seed's last word appears,
        // giving later pages the chance to load.
        app.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(words, last.name) != null;
        });
        assertEquals(Arrays.asList(last.name, last.soundmark, last.comments), AppRule.texts((View) find(words, last.name).getParent()));
    }

    private Activity home() {
        // Launching shows the consent dialog, and its tv_ok accepts it; the launcher then starts
        // the home activity, which is returned.
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app.next();
    }

    /** From the launcher through the consent to the home screen, then the grid's shortcut. */
    private <T extends Activity> T fromHome(String shortcut) {
        return tapAndNext(home(), shortcut);
    }

    /**
     * Taps the row showing the text and returns the activity that the tap started.
     */
    private <T extends Activity> T tapAndNext(Activity screen, String text) {
        rowView(screen, text).performClick();
        return app.next();
    }

    /** The clickable row (or cell) that shows the text, once it shows. */
    private View rowView(Activity screen, String text) {
        // Climbs to the first clickable ancestor, because the click handler may sit above the
        // TextView that holds the text.
        app.idleUntil(() -> find(screen, text) != null);
        View view = find(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns all texts of that row, as AppRule.texts collects them.
     */
    private List<String> row(Activity screen, String text) {
        return AppRule.texts(rowView(screen, text));
    }

    private static TextView find(Activity screen, String text) {
        return AppRule.find(screen.getWindow().getDecorView(), text);
    }

    private void tap(View page, String text) {
        // Does the same climb as rowView but searches within one page, then idles once so the
        // choice takes effect.
        app.idleUntil(() -> AppRule.find(page, text) != null);
        View view = AppRule.find(page, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.idleUntil(() -> true);
    }

    private void submit(View page) {
        page.findViewById(R.id.tv_submit).performClick();
        app.idleUntil(() -> true);
    }

    /** Taps each blank of the sentence in turn and types its word into the box laid over it. */
    private void fillBlanks(View page, String... words) {
        // Each blank is a ClickableSpan in tv_content, and the number of words passed must match
        // the number of blanks exactly.
        TextView sentence = page.findViewById(R.id.tv_content);
        EditText input = page.findViewById(R.id.et_input);
        ClickableSpan[] blanks = ((Spanned) sentence.getText()).getSpans(0, sentence.length(), ClickableSpan.class);
        assertEquals(words.length, blanks.length);
        for (int i = 0; i < words.length; i++) {
            // Clicking a span must make et_input visible, and the text typed next belongs to the
            // blank just clicked.
            blanks[i].onClick(sentence);
            assertEquals(View.VISIBLE, input.getVisibility());
            input.setText(words[i]);
        }
    }

    private <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        // Waits until an instance of the type is visible, then returns the first instance of that
        // type the manager holds.
        app.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.isVisible()));
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    /** The pager's page whose question starts with the text. */
    private View page(BasePracticeFragment fragment, String question) {
        // A one-element array lets the lambda hand the found page out.
        View[] found = new View[1];
        app.idleUntil(() -> {
            // Only pages that are current children of the pager are searched, so the question must
            // be on a page the pager has already created.
            for (int i = 0; i < fragment.viewpager.getChildCount(); i++) {
                View page = fragment.viewpager.getChildAt(i);
                if (text(page, R.id.tv_question).startsWith(question)) {
                    found[0] = page;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void assertResult(View page, String correctAnswer, String next) {
        // A judged page shows the correct answer, hides submit and puts the next-step text on
        // tv_continue.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_correct_answer).getVisibility());
        assertEquals(correctAnswer, text(page, R.id.tv_correct_answer));
        assertEquals(View.GONE, page.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(next, text(page, R.id.tv_continue));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<ImageView> visibleDots(BasePracticeFragment fragment) {
        List<ImageView> dots = new ArrayList<>();
        // The dots are the children of the indicator view's first child, and hidden dots are
        // skipped.
        ViewGroup row = (ViewGroup) fragment.mSelectPracticeIndicatorView.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                dots.add((ImageView) row.getChildAt(i));
            }
        }
        return dots;
    }

    /** exercisesId → isRight of the user's stored results. */
    private Map<Integer, Integer> results() {
        // A later result for the same exercise overwrites an earlier one, so a retried answer
        // shows its latest verdict; the returned map is read-only.
        Map<Integer, Integer> map = new HashMap<>();
        for (Backend.Result result : app.backend.results) {
            map.put(result.exercisesId, result.isRight);
        }
        return Collections.unmodifiableMap(map);
    }
}
