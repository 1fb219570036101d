/*
 * Robolectric tests that drive the question-bank screens of both stages through practice in order
 * and at random, topic practice, timed mock exams, the score list and the wrong-question lists,
 * checking counters, option colours, dialogs and results. The helpers find the ViewPager page the
 * user sees, read its question and option rows, answer by tapping rows and the submit button where
 * one is shown, then let simulated time pass while frames are drawn so a page turn can finish.
 * right() looks up the correct letters of the shown question in the ques.db file on the phone,
 * cached in bank after the first read, and wrong() derives a wrong pick from it. Dialog helpers
 * accept only a showing dialog that belongs to the activity on top.
 */
package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.cy.qqxuechestudent.activity.AnswerTechniquesActivity;
import com.example.cy.qqxuechestudent.activity.ClassFourActivity;
import com.example.cy.qqxuechestudent.activity.ClassFourExaminationActivity;
import com.example.cy.qqxuechestudent.activity.ClassFourSpecialActivity;
import com.example.cy.qqxuechestudent.activity.ClassOneActivity;
import com.example.cy.qqxuechestudent.activity.ClassOneExaminationActivity;
import com.example.cy.qqxuechestudent.activity.ClassOneSpecialActivity;
import com.example.cy.qqxuechestudent.activity.ExamResults;
import com.example.cy.qqxuechestudent.activity.MainActivity;
import com.example.cy.qqxuechestudent.activity.MyExaminationActivity;
import com.example.cy.qqxuechestudent.activity.MyWrongQuestion;
import com.example.cy.qqxuechestudent.activity.NoWringQuestionActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.activity.RuleActivity;
import com.example.cy.qqxuechestudent.activity.SpecialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Jobs 34-41: the question bank on the phone (ques.db), practice of both stages, topics, mock exams, scores and
 * wrong questions; then the faults the mended slips had (S-numbers of SCOPE.md).
 * Host settings: a common phone screen of 360x800dp, where every option row of a question is on screen (the 提交
 * handlers read the rows with getChildAt); the app's package instrumented so that its clock
 * (System.currentTimeMillis: the answer times the resume position rests on) is the phone's clock that timers and
 * pass() move, as on a phone.
 */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = "com.example.cy.qqxuechestudent")
public class QuestionTest extends UserTest {

    /**
     * Option text colours for a right answer, a wrong pick and a selected but not yet submitted
     * option, then the answer-grid cell colours for right and wrong; any other colour means
     * unanswered.
     */
    private static final int GREEN = Color.parseColor("#61bfab");
    private static final int RED = Color.parseColor("#e54a4a");
    private static final int PRESSED = Color.parseColor("#86bdf0");
    private static final int GRID_RIGHT = Color.parseColor("#60da63");
    private static final int GRID_WRONG = Color.parseColor("#eb6b7a");

    /**
     * Question text mapped to its ans_crt column, loaded on the first call to right() and reused
     * for the rest of the test.
     */
    private Map<String, String> bank;

    /** The phone is used by touch: its windows are in touch mode (lists hold no selection to jump back to). */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** The user closes the app: its screens end as on a phone (timers and event subscriptions end with them). */
    @After
    public void closeApp() {
        // settle lets each finish take effect before top() is read again, so the loop ends once no
        // screen is left.
        while (top() != null) {
            top().finish();
            phone.settle();
        }
    }

    // ---- job 34 ----

    @Test
    public void questionBankHomeOpensTheRulesOfEitherStageAndTheAnswerTips() throws Exception {
        open(MainActivity.class);
        tap(R.id.imageview_main_imagetwo2);
        assertTrue(top() instanceof QuestionActivity);
        // Stage one is selected when the question bank opens, shown by its label in white.
        assertEquals(Color.WHITE, ((TextView) view(R.id.textview_question_classone)).getCurrentTextColor());
        tap(R.id.Linearlayout_question_rule);
        assertPage("科一考规", "kaogui.html");
        tap(R.id.imageview_toolbar_left_back);

        // Switching to stage four changes the rule label and the page it opens from kaogui.html to
        // kaogui4.html.
        tap(R.id.linearlayout_question_classfour);
        assertEquals(Color.WHITE, ((TextView) view(R.id.textview_question_classfour)).getCurrentTextColor());
        assertEquals("科四考规", text(R.id.textview_question_rule));
        tap(R.id.Linearlayout_question_rule);
        assertPage("科四考规", "kaogui4.html");
        tap(R.id.imageview_toolbar_left_back);

        tap(R.id.linearlayout_question_agile);
        assertTrue(top() instanceof AnswerTechniquesActivity);
        // The eight tip rows and their expected titles share an index: tip i opens
        // skill(i+1).html, so the first opens skill1.html.
        int[] tips = {R.id.linearlayout_answertechniques_agile1, R.id.linearlayout_answertechniques_agile2,
                R.id.linearlayout_answertechniques_agile3, R.id.linearlayout_answertechniques_agile4,
                R.id.linearlayout_answertechniques_agile5, R.id.linearlayout_answertechniques_agile6,
                R.id.linearlayout_answertechniques_agile7, R.id.linearlayout_answertechniques_agile8};
        String[] titles = {"交规相关题巧记", "八种交警手势信号口诀", "处罚相关题巧记", "罚款金额题巧记", "最低最高时速题巧记",
                "安全距离题巧记", "日期类题巧记", "易混淆只是汇总"};
        for (int i = 0; i < tips.length; i++) {
            tap(tips[i]);
            assertPage(titles[i], "skill" + (i + 1) + ".html");
            tap(R.id.imageview_toolbar_left_back);
        }
        assertTrue(top() instanceof AnswerTechniquesActivity);
    }

    /**
     * Checks that RuleActivity shows the title, that its WebView loaded the asset's URL, and that
     * the packaged asset has that title as an h3 directly followed by a paragraph.
     */
    private void assertPage(String title, String asset) throws Exception {
        assertTrue(top() instanceof RuleActivity);
        assertEquals(title, text(R.id.textview_tollbar_left_title));
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) view(R.id.webview_rule_webview)).getLastLoadedUrl());
        InputStream page = top().getAssets().open(asset);
        // readAllBytes needs Java 9 or later on the test host.
        String html = new String(page.readAllBytes(), "UTF-8");
        page.close();
        assertTrue(asset + " holds no text under its title " + title, html.contains("<h3>" + title + "</h3>\n<p>"));
    }

    // ---- job 35 ----

    @Test
    public void practiseStageOneInOrderResumesAfterTheLastAnswerAndAtRandom() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_order);
        assertTrue(top() instanceof ClassOneActivity);
        assertEquals("1/100", counter());
        assertEquals("初次申领机动车驾驶证的，实习期是多长时间？", question());
        // a wrong answer: the pick red, the right one green, the explanation shown, the page stays
        answer("A");
        turn();
        assertEquals(RED, option(0).getCurrentTextColor());
        assertEquals(GREEN, option(1).getCurrentTextColor());
        assertTrue(page().findViewById(R.id.linearlayout_class_one_as).isShown());
        assertEquals("初次领证后的12个月为实习期。", ((TextView) page().findViewById(R.id.textview_class_one_text)).getText().toString());
        assertEquals("1/100", counter());
        // the user swipes on; a right answer turns green and the next question comes
        swipeTo(1);
        assertEquals("2/100", counter());
        answer("A");
        assertEquals(GREEN, option(0).getCurrentTextColor());
        turn();
        assertEquals("3/100", counter());

        tap(R.id.imageview_question_toolbar_back);
        tap(R.id.linearlayout_question_order);
        // Resume starts after the last answered question: index 1 was answered last, so it opens
        // at index 2, shown as 3/100.
        assertEquals("3/100", counter());
        assertEquals("机动车驾驶证的有效期分为6年、10年和长期。", question());
        swipeTo(1);
        // Going back one page shows the answer given before, still marked green.
        assertEquals(GREEN, option(0).getCurrentTextColor());
        tap(R.id.imageview_question_toolbar_back);

        tap(R.id.linearlayout_question_random);
        assertTrue(top() instanceof ClassOneActivity);
        assertEquals("1/100", counter());
        int at = 0;
        // In random order some questions may already carry an answer from earlier; the loop moves
        // past those pages until one without the explanation shown.
        while (page().findViewById(R.id.linearlayout_class_one_as).isShown()) {
            swipeTo(++at); // the user passes over a question already answered
        }
        answer(right());
        turn();
        // A right answer turns the page once: answered at index at, the counter shows at+2, so at
        // 0 it reads 2/100.
        assertEquals((at + 2) + "/100", counter());
    }

    // ---- job 36; S-2/S-3 (multiple choice without D), S-4 (single choice stored), S-13 (one tap selects) ----

    @Test
    public void practiseStageFourWithMultipleChoiceAndAnImageQuestion() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_order);
        assertTrue(top() instanceof ClassFourActivity);
        assertEquals("1/60", counter());
        assertEquals("[多选]长途驾驶时，以下哪些做法可以预防疲劳驾驶？", question());
        // Multiple choice needs each option tapped and then 提交; until then selected options are in
        // the pressed colour.
        select("ABC");
        assertEquals(PRESSED, option(0).getCurrentTextColor());
        assertEquals(PRESSED, option(2).getCurrentTextColor());
        submit();
        assertOnlyRightOptionsGreen("ABC");
        assertTrue(page().findViewById(R.id.linearlayout_class_four_as).isShown());
        turn();
        assertEquals("2/60", counter());
        answer("A");
        assertEquals(GREEN, option(0).getCurrentTextColor());
        turn();
        assertEquals("3/60", counter());

        // Index 17, the eighteenth question, is the one with a picture.
        swipeTo(17);
        assertEquals("如图所示，黄色三角形的标志提示前方有危险，应当注意。", question());
        ImageView image = (ImageView) page().findViewById(R.id.imageview_classofour_imageview);
        assertTrue(image.isShown());
        assertTrue(image.getDrawable() != null);

        tap(R.id.imageview_question_toolbar_back);
        tap(R.id.linearlayout_question_order);
        // Resumes after the last answer, index 1, so at 3/60.
        assertEquals("3/60", counter());
        tap(R.id.imageview_question_toolbar_back);
        // both answers were right: no wrong questions in stage four
        tap(R.id.linearlayout_question_wrong);
        assertTrue(top() instanceof NoWringQuestionActivity);
    }

    // ---- job 37 ----

    private static final int[] TOPICS = {R.id.Linearlayout_special_tag1, R.id.Linearlayout_special_tag2,
            R.id.Linearlayout_special_tag3, R.id.Linearlayout_special_tag4, R.id.Linearlayout_special_tag5,
            R.id.Linearlayout_special_tag6, R.id.Linearlayout_special_tag7, R.id.Linearlayout_special_tag8,
            R.id.Linearlayout_special_tag9, R.id.Linearlayout_special_tag10, R.id.Linearlayout_special_tag11,
            R.id.Linearlayout_special_tag12, R.id.Linearlayout_special_tag13, R.id.Linearlayout_special_tag14,
            R.id.Linearlayout_special_tag15, R.id.Linearlayout_special_tag16};

    @Test
    public void topicPracticeOfEveryTopicForEitherStage() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_chapter);
        assertTrue(top() instanceof SpecialActivity);
        // Every topic of stage one must open practice with at least one question.
        assertEveryTopicHasQuestions(ClassOneSpecialActivity.class);
        tap(R.id.Linearlayout_special_tag3);
        // Topic 3 of stage one holds 7 questions, starting with the same first question as
        // practice in order.
        assertEquals("1/7", counter());
        assertEquals("初次申领机动车驾驶证的，实习期是多长时间？", question());
        answer("B");
        assertEquals(GREEN, option(1).getCurrentTextColor());
        turn();
        assertEquals("2/7", counter());
        tap(R.id.imageview_question_toolbar_back);
        tap(R.id.rlBarLeftMenu);

        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_chapter);
        assertEveryTopicHasQuestions(ClassFourSpecialActivity.class);
        tap(R.id.Linearlayout_special_tag3);
        // Topic 3 of stage four holds 4, and its first question needs A, B and C.
        assertEquals("1/4", counter());
        answer("ABC");
        assertOnlyRightOptionsGreen("ABC");
        turn();
        assertEquals("2/4", counter());
    }

    /**
     * Taps each of the 16 topics, checks the practice screen class and that the counter reads 1/N
     * with N at least 1, then goes back to the topic list.
     */
    private void assertEveryTopicHasQuestions(Class<?> practice) {
        for (int topic : TOPICS) {
            tap(topic);
            assertTrue(practice.isInstance(top()));
            // The pattern rules out 1/0 and a count with a leading zero.
            assertTrue(phone.screen(), counter().matches("1/[1-9][0-9]*"));
            tap(R.id.imageview_question_toolbar_back);
        }
    }

    // ---- job 38 ----

    @Test
    public void mockExamStageOneHandedInShowsScoreTimePaperAndWrongAnswers() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_examination);
        assertTrue(dialogText(R.id.textview_dialog_one_select_text).contains("及格标准为90题"));
        dialogTap(R.id.textview_dialog_one_select_left);
        assertTrue(top() instanceof ClassOneExaminationActivity);
        // The stage-one exam runs for 45 minutes; the clock shows 44:59 as soon as it opens.
        assertEquals("44:59", text(R.id.textview_question_toolbar_number));
        assertEquals(100, pager().getAdapter().getCount());
        assertEquals(100, grid().getAdapter().getCount());

        // Exam questions carry a number prefix such as 1., unlike practice.
        assertTrue(question().startsWith("1."));
        String first = question();
        answer(right());
        turn();
        answer(right());
        turn();
        String third = question();
        String wrongPick = wrong();
        answer(wrongPick);
        turn();
        assertTrue(question().startsWith("4."));
        // Counters after three answers: two right, one wrong, matched by the first three grid
        // cells.
        assertEquals("2", text(R.id.textview_classone_question_examination_rightnum));
        assertEquals("1", text(R.id.textview_classone_question_examination_wrongnum));
        assertEquals(GRID_RIGHT, cell(0).getCurrentTextColor());
        assertEquals(GRID_RIGHT, cell(1).getCurrentTextColor());
        assertEquals(GRID_WRONG, cell(2).getCurrentTextColor());
        // the answer grid takes the user back to a question
        grid().performItemClick(cell(0), 0, 0);
        turn();
        assertEquals(first, question());
        // further on, the grid follows; the cells of unanswered questions show no result
        swipeTo(40);
        // With question 40 shown the grid has scrolled down, so its first visible cell is past 8.
        assertTrue(grid().getFirstVisiblePosition() > 8);
        for (int i = grid().getFirstVisiblePosition(); i <= grid().getLastVisiblePosition(); i++) {
            assertTrue("cell " + i, cell(i).getCurrentTextColor() != GRID_RIGHT && cell(i).getCurrentTextColor() != GRID_WRONG);
        }
        // Five seconds have passed: three answers with a turn each, the grid jump and the swipe
        // each take 1000 ms of frames, so 44:59 becomes 44:54.
        assertEquals("44:54", text(R.id.textview_question_toolbar_number));

        tap(R.id.linearlayout_question_toolbar_delete);
        // 100 questions minus the 3 answered leaves 97.
        assertEquals("您还有97题未做，确认交卷吗？", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_left);
        assertTrue(top() instanceof ExamResults);
        assertEquals("科目一试题", text(R.id.textview_examresults_title));
        // The score equals the two right answers; the time taken reads 0 minutes 6 seconds.
        assertEquals("2", text(R.id.textview_examresults_number));
        assertEquals("0", text(R.id.textview_examresults_min));
        assertEquals("6", text(R.id.textview_examresults_ss));

        // 查看试卷: the same paper, right answers marked
        tap(R.id.textview_examresults_look);
        assertTrue(top() instanceof ClassOneExaminationActivity);
        assertEquals(first, question());
        // The review shows the paper from the start with the right option of the first question in
        // green.
        assertEquals(GREEN, option(right().charAt(0) - 'A').getCurrentTextColor());
        tap(R.id.imageview_question_toolbar_back);
        // Leaving the review asks for confirmation; the left button returns to the results.
        dialogTap(R.id.textview_dialog_left);
        assertTrue(top() instanceof ExamResults);

        // 查看错题: the one wrong answer, as given
        tap(R.id.textview_examresults_wrong);
        assertTrue(top() instanceof ClassOneActivity);
        assertEquals("1/1", counter());
        // Wrong questions open in stage-one practice without the exam number: everything after the
        // first dot, so 3.X becomes X.
        assertEquals(third.substring(third.indexOf('.') + 1), question());
        // The wrong pick is shown as given, in red.
        assertEquals(RED, option(wrongPick.charAt(0) - 'A').getCurrentTextColor());
    }

    // ---- S-6 (time-up text), S-8 (stage four 30 min) ----

    @Test
    public void examsEndWhenTheirTimeIsUp() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_examination);
        dialogTap(R.id.textview_dialog_one_select_left);
        // One second short of 45 minutes the clock reads 00:00 but no time-up dialog is shown yet.
        phone.pass(45 * 60 * 1000 - 1000);
        assertEquals("00:00", text(R.id.textview_question_toolbar_number));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The last second brings the 时间到 dialog, and the results report the full 45 minutes.
        phone.pass(1000);
        assertEquals("时间到", dialogText(R.id.textview_dialog_one_select_text));
        dialogTap(R.id.textview_dialog_one_select_left);
        assertTrue(top() instanceof ExamResults);
        assertEquals("45", text(R.id.textview_examresults_min));
        assertEquals("0", text(R.id.textview_examresults_ss));
        tap(R.id.imageview_toolbar_left_back);

        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_examination);
        assertTrue(dialogText(R.id.textview_dialog_one_select_text).contains("及格标准为45题"));
        dialogTap(R.id.textview_dialog_one_select_left);
        assertTrue(top() instanceof ClassFourExaminationActivity);
        assertEquals("29:59", text(R.id.textview_question_toolbar_number));
        // The stage-four exam runs for 30 minutes and ends the same way.
        phone.pass(30 * 60 * 1000);
        assertEquals("时间到", dialogText(R.id.textview_dialog_one_select_text));
        dialogTap(R.id.textview_dialog_one_select_left);
        assertEquals("科目四试题", text(R.id.textview_examresults_title));
        assertEquals("30", text(R.id.textview_examresults_min));
        assertEquals("0", text(R.id.textview_examresults_ss));
    }

    // ---- S-7 (timer cancelled), S-10 (queue emptied when an exam opens) ----

    @Test
    public void aGivenUpExamLeavesNoTimerAndNoAnswersForTheNext() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_examination);
        dialogTap(R.id.textview_dialog_one_select_left);
        answer(wrong());
        turn();
        tap(R.id.imageview_question_toolbar_back);
        // One question answered leaves 99, and leaving the exam asks whether to give it up.
        assertEquals("您还有99题未做，是否放弃本次考试", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_left);
        assertTrue(top() instanceof QuestionActivity);
        // After the exam has been given up, a full 45 minutes brings no time-up dialog; the latest
        // dialog may be the give-up one, so the text view can be null.
        phone.pass(45 * 60 * 1000);
        TextView timeUp = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog_one_select_text);
        assertTrue(timeUp == null || !timeUp.getText().toString().equals("时间到"));

        tap(R.id.linearlayout_question_examination);
        dialogTap(R.id.textview_dialog_one_select_left);
        tap(R.id.linearlayout_question_toolbar_delete);
        // A new exam starts with all 100 unanswered and a score of 0, so no answer from the
        // given-up exam carries over.
        assertEquals("您还有100题未做，确认交卷吗？", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_left);
        assertEquals("0", text(R.id.textview_examresults_number));
        tap(R.id.textview_examresults_wrong);
        // With no wrong answers, 查看错题 shows only a toast and stays on the results.
        awaitToast("您这次回答的很好，没有错题");
        assertTrue(top() instanceof ExamResults);
    }

    // ---- job 39; S-1 (50 from index 0), S-11 (right multiple choice counted), S-14 (prompt at 6), S-15 (count left) ----

    @Test
    public void mockExamStageFourAnsweredThroughItsFiftiethQuestion() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_examination);
        dialogTap(R.id.textview_dialog_one_select_left);
        assertTrue(top() instanceof ClassFourExaminationActivity);
        assertEquals("29:59", text(R.id.textview_question_toolbar_number));
        // The stage-four exam has 50 questions, and the right button of the hand-in dialog cancels
        // it.
        assertEquals(50, pager().getAdapter().getCount());
        assertEquals(50, grid().getAdapter().getCount());
        tap(R.id.linearlayout_question_toolbar_delete);
        assertEquals("您还有50题未做，确认交卷吗？", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_right);

        String first = question();
        // Six wrong answers in a row bring a prompt asking whether to go on; its right button goes
        // on.
        for (int i = 0; i < 6; i++) {
            answer(wrong());
            turn();
        }
        assertEquals("您已答错6题，是否继续答题", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_right);
        assertEquals(GRID_WRONG, cell(0).getCurrentTextColor());
        // The remaining 44 are answered right, each checked for green on exactly its right
        // options.
        for (int i = 6; i < 50; i++) {
            String right = right();
            answer(right);
            assertOnlyRightOptionsGreen(right);
            turn();
        }
        assertEquals("44", text(R.id.textview_classone_question_examination_rightnum));
        assertEquals("6", text(R.id.textview_classone_question_examination_wrongnum));
        assertEquals(GRID_RIGHT, cell(49).getCurrentTextColor());

        tap(R.id.linearlayout_question_toolbar_delete);
        assertEquals("您还有0题未做，确认交卷吗？", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_left);
        assertTrue(top() instanceof ExamResults);
        assertEquals("科目四试题", text(R.id.textview_examresults_title));
        // 88 is 44 right answers at two points each.
        assertEquals("88", text(R.id.textview_examresults_number));

        tap(R.id.textview_examresults_look);
        assertTrue(top() instanceof ClassFourExaminationActivity);
        assertEquals(first, question());
        // In the review every right option of the first question is green, multiple choice
        // included.
        for (char c : right().toCharArray()) {
            assertEquals(GREEN, option(c - 'A').getCurrentTextColor());
        }
        tap(R.id.imageview_question_toolbar_back);

        tap(R.id.textview_examresults_wrong);
        assertTrue(top() instanceof ClassFourActivity);
        // The six wrong answers open in stage-four practice as 1/6.
        assertEquals("1/6", counter());
    }

    // ---- jobs 38, 39: the exam clock on a phone in a zone with a half-hour offset ----

    @Test
    public void examClocksCountTheirMinutesInAZoneWithAHalfHourOffset() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata's offset has half an hour in it; the old default is saved and restored in
        // the finally block so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            open(QuestionActivity.class);
            tap(R.id.linearlayout_question_examination);
            dialogTap(R.id.textview_dialog_one_select_left);
            assertEquals("44:59", text(R.id.textview_question_toolbar_number));
            phone.pass(60 * 1000);
            // A minute of phone time takes the clock from 44:59 to 43:59.
            assertEquals("43:59", text(R.id.textview_question_toolbar_number));
            tap(R.id.linearlayout_question_toolbar_delete);
            dialogTap(R.id.textview_dialog_left);
            // Handing in after that minute reports 1 minute 1 second, in either stage.
            assertEquals("1", text(R.id.textview_examresults_min));
            assertEquals("1", text(R.id.textview_examresults_ss));
            tap(R.id.imageview_toolbar_left_back);

            tap(R.id.linearlayout_question_classfour);
            tap(R.id.linearlayout_question_examination);
            dialogTap(R.id.textview_dialog_one_select_left);
            assertEquals("29:59", text(R.id.textview_question_toolbar_number));
            phone.pass(60 * 1000);
            tap(R.id.linearlayout_question_toolbar_delete);
            dialogTap(R.id.textview_dialog_left);
            assertEquals("1", text(R.id.textview_examresults_min));
            assertEquals("1", text(R.id.textview_examresults_ss));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ---- job 39: 查看试卷 of stage four grades nothing ----

    @Test
    public void stageFourPaperReviewedGradesNoMultipleChoiceQuestion() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_examination);
        dialogTap(R.id.textview_dialog_one_select_left);
        tap(R.id.linearlayout_question_toolbar_delete);
        dialogTap(R.id.textview_dialog_left);
        tap(R.id.textview_examresults_look);
        assertTrue(top() instanceof ClassFourExaminationActivity);
        int at = 0;
        // Swipes through the reviewed paper until the first question marked [多选], whose index ends
        // up in at.
        while (!question().startsWith("[多选]")) {
            swipeTo(++at);
        }
        // the user presses 提交 where the question reviewed shows it
        if (page().findViewById(R.id.button_ckassfour_submit).isShown()) {
            submit();
        }
        // Submitting in the review changes nothing: the wrong count stays 0, the pager stays put
        // and the cell is not marked wrong.
        assertEquals("0", text(R.id.textview_classone_question_examination_wrongnum));
        assertEquals(at, pager().getCurrentItem());
        assertTrue(cell(at).getCurrentTextColor() != GRID_WRONG);
    }

    // ---- job 40 ----

    @Test
    public void myScoresListsTheHandedInExamsOfTheStage() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_achievement);
        assertTrue(top() instanceof MyExaminationActivity);
        // With no exam handed in, the score list is hidden and a button to start an exam is shown
        // instead.
        assertFalse(view(R.id.list_myexamination_listview).isShown());
        tap(R.id.button_examination_button);
        assertTrue(top() instanceof ClassOneExaminationActivity);
        answer(right());
        turn();
        tap(R.id.linearlayout_question_toolbar_delete);
        dialogTap(R.id.textview_dialog_left);
        assertEquals("1", text(R.id.textview_examresults_number));
        tap(R.id.imageview_toolbar_left_back);
        tap(R.id.rlBarLeftMenu);
        assertTrue(top() instanceof QuestionActivity);

        tap(R.id.linearlayout_question_achievement);
        ListView scores = (ListView) view(R.id.list_myexamination_listview);
        assertTrue(scores.isShown());
        assertEquals(1, scores.getChildCount());
        // The one handed-in exam is listed with its score of 1 and a date in yyyy-MM-dd HH:mm:ss
        // form.
        assertEquals("1", rowText(scores, 0, R.id.textview_examination_num));
        assertTrue(rowText(scores, 0, R.id.textview_examination_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(R.id.rlBarLeftMenu);

        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_achievement);
        // Scores are kept per stage, so stage four has none.
        assertFalse(view(R.id.list_myexamination_listview).isShown());
        assertTrue(view(R.id.button_examination_button).isShown());
    }

    // ---- job 41 ----

    @Test
    public void wrongQuestionsPerTopicRepractisedAndClearedKeepTheOtherStage() {
        open(QuestionActivity.class);
        tap(R.id.linearlayout_question_wrong);
        assertTrue(top() instanceof NoWringQuestionActivity);
        tap(R.id.rlBarLeftMenu);

        tap(R.id.linearlayout_question_order);
        // A is wrong for the first stage-one question and B for the second, so stage one gets two
        // wrong questions; the stage-four A below is one wrong answer there.
        answer("A");
        swipeTo(1);
        answer("B");
        tap(R.id.imageview_question_toolbar_back);
        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_order);
        answer("A");
        tap(R.id.imageview_question_toolbar_back);

        tap(R.id.linearlayout_question_classone);
        tap(R.id.linearlayout_question_wrong);
        assertTrue(top() instanceof MyWrongQuestion);
        ListView topics = (ListView) view(R.id.listview_mywrongquestion_listview);
        // Three rows: the 全部错题 total first, then the topic rows, whose order is not fixed, so the
        // 时间 row is found at index 1 or 2.
        assertEquals(3, topics.getChildCount());
        assertEquals("全部错题", rowText(topics, 0, R.id.textview_wrongquestion_date));
        assertEquals("2", rowText(topics, 0, R.id.textview_wrongquestion_num));
        int time = rowText(topics, 1, R.id.textview_wrongquestion_date).equals("时间") ? 1 : 2;
        assertEquals("时间", rowText(topics, time, R.id.textview_wrongquestion_date));
        assertEquals("2", rowText(topics, time, R.id.textview_wrongquestion_num));
        // Opening the 时间 topic practises its two wrong questions.
        topics.performItemClick(topics.getChildAt(time), time, time);
        phone.settle();
        assertTrue(top() instanceof ClassOneActivity);
        assertEquals("1/2", counter());
        tap(R.id.imageview_question_toolbar_back);
        // re-practised: the first wrong question answered right now
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        phone.settle();
        assertEquals("1/2", counter());
        assertEquals("初次申领机动车驾驶证的，实习期是多长时间？", question());
        answer("B");
        assertEquals(GREEN, option(1).getCurrentTextColor());
        turn();
        assertEquals("2/2", counter());
        tap(R.id.imageview_question_toolbar_back);
        tap(R.id.rlBarLeftMenu);
        tap(R.id.linearlayout_question_wrong);
        assertEquals("1", rowText((ListView) view(R.id.listview_mywrongquestion_listview), 0, R.id.textview_wrongquestion_num));

        // Deleting all wrong questions asks first; the right button confirms and returns to
        // QuestionActivity.
        tap(R.id.rlBarRightMenu);
        assertEquals("是否删除全部错题", dialogText(R.id.textview_dialog_text));
        dialogTap(R.id.textview_dialog_right);
        assertTrue(top() instanceof QuestionActivity);
        tap(R.id.linearlayout_question_wrong);
        assertTrue(top() instanceof NoWringQuestionActivity);
        tap(R.id.rlBarLeftMenu);

        tap(R.id.linearlayout_question_classfour);
        tap(R.id.linearlayout_question_wrong);
        assertTrue(top() instanceof MyWrongQuestion);
        // Deleting stage one's wrong questions leaves stage four's one entry in place.
        assertEquals("1", rowText((ListView) view(R.id.listview_mywrongquestion_listview), 0, R.id.textview_wrongquestion_num));
    }

    // ---- helpers: the question screens ----

    private String counter() {
        return text(R.id.textview_question_toolbar_number);
    }

    private ViewPager pager() {
        // The practice screens use one pager id and the exam screens another; whichever the top
        // screen has is used.
        View p = top().findViewById(R.id.viewpager_question_viewpager);
        return (ViewPager) (p != null ? p : view(R.id.viewpager_classone_question_examination_viewpager));
    }

    /** The question page the user sees. */
    private View page() {
        ViewPager p = pager();
        for (int i = 0; i < p.getChildCount(); i++) {
            // A ViewPager lays its pages side by side and scrolls to the current one, so the shown
            // page is the child whose left edge equals scrollX.
            if (p.getChildAt(i).getLeft() == p.getScrollX()) {
                return p.getChildAt(i);
            }
        }
        throw new AssertionError("no question shown on " + phone.screen());
    }

    private String question() {
        View q = page().findViewById(R.id.textview_clasone_question);
        // Stage-one and stage-four pages use different ids for the question text.
        return ((TextView) (q != null ? q : page().findViewById(R.id.textview_classfour_question))).getText().toString();
    }

    private ListView options() {
        View l = page().findViewById(R.id.listview_classone_list);
        return (ListView) (l != null ? l : page().findViewById(R.id.listview_classfour_list));
    }

    /** The text of option i (0 = A) of the question shown. */
    private TextView option(int i) {
        // Options are rows of a list, read by position; the assertion needs the row laid out and
        // shown.
        View row = options().getChildAt(i);
        assertTrue("option " + i + " is not shown on " + phone.screen(), row != null && row.isShown());
        return (TextView) row.findViewById(R.id.textview_classone_item_text);
    }

    /** Taps the options named ("A", "BD"). */
    private void select(String letters) {
        for (char c : letters.toCharArray()) {
            ((View) option(c - 'A').getParent()).performClick();
            phone.settle();
        }
    }

    /** After a right answer, the options of the answer shown ("ABC") are marked right and no other is, also once redrawn. */
    private void assertOnlyRightOptionsGreen(String right) {
        ListView options = options();
        // Two passes: the second checks the colours again after the adapter has rebound its rows.
        for (int redrawn = 0; redrawn < 2; redrawn++) {
            for (int i = 0; i < options.getChildCount(); i++) {
                // 'A' + i is an int, so indexOf looks for that letter; the option must be green
                // exactly when its letter is in right.
                assertEquals(question() + " " + (char) ('A' + i), right.indexOf('A' + i) >= 0,
                        option(i).getCurrentTextColor() == GREEN);
            }
            ((BaseAdapter) options.getAdapter()).notifyDataSetChanged(); // as when the rows scroll back into view
            // Measuring and laying out at the list's current size makes it rebind its rows without
            // changing size.
            options.measure(View.MeasureSpec.makeMeasureSpec(options.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(options.getHeight(), View.MeasureSpec.EXACTLY));
            options.layout(options.getLeft(), options.getTop(), options.getRight(), options.getBottom());
        }
    }

    private void submit() {
        View submit = page().findViewById(R.id.button_ckassfour_submit);
        assertTrue(submit.isShown());
        submit.performClick();
        phone.settle();
    }

    /** Answers the question shown: taps the options named, then 提交 where the question has it. */
    private void answer(String letters) {
        select(letters);
        // Only multiple-choice pages show 提交; for single choice the tap alone answers.
        View submit = page().findViewById(R.id.button_ckassfour_submit);
        if (submit != null && submit.isShown()) {
            submit();
        }
    }

    /** A second passes while the screen draws its frames: a page turned by an answer comes to rest. */
    private void turn() {
        frames(1000);
    }

    /** The user swipes to question index (0 = the first). */
    private void swipeTo(int index) {
        pager().setCurrentItem(index);
        frames(1000);
    }

    /**
     * Lets ms pass while the screen draws a frame every 100 ms. The host draws none of its own, and a ViewPager's
     * page turn (and the page counter it reports) moves only as frames are drawn.
     */
    private void frames(long ms) {
        // Ten rounds for 1000 ms, each passing 100 ms and then drawing the top screen into an
        // offscreen bitmap.
        for (long t = 0; t < ms; t += 100) {
            phone.pass(100);
            if (top() != null) {
                View screen = top().getWindow().getDecorView();
                // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1.
                screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
        }
        phone.settle();
    }

    private GridView grid() {
        return (GridView) view(R.id.gridview_classone_question_examination_gridview);
    }

    /** The answer-grid cell of question index i. */
    private TextView cell(int i) {
        // Grid children exist only for visible cells and are indexed from the first visible one:
        // with 8 first visible, cell 12 is child 4.
        View c = grid().getChildAt(i - grid().getFirstVisiblePosition());
        assertTrue("grid cell " + i + " is not shown", c != null);
        return (TextView) c.findViewById(R.id.textview_grid_item_textview);
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The right options of the question shown ("B", "ABC"), as the question bank on the phone holds them. */
    private String right() {
        if (bank == null) {
            bank = new HashMap<String, String>();
            // Opens the question bank's file read-only at the app's data path on the host.
            SQLiteDatabase db = SQLiteDatabase.openDatabase("data/data/com.example.cy.qqxuechestudent/ques.db", null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor c = db.rawQuery("SELECT ques_desc_text, ans_crt FROM ques", null);
            while (c.moveToNext()) {
                bank.put(c.getString(0), c.getString(1));
            }
            c.close();
            db.close();
        }
        String shown = question();
        for (Map.Entry<String, String> q : bank.entrySet()) {
            // A question can match exactly, after a tag ending in ] such as [多选], or after an exam
            // number ending in a dot.
            if (shown.equals(q.getKey()) || shown.endsWith("]" + q.getKey()) || shown.endsWith("." + q.getKey())) {
                // The right options are bits 0 to 3 after shifting ans_crt right by 4: a value of
                // 112 becomes 7, bits 0, 1 and 2, so ABC.
                int bits = Integer.parseInt(q.getValue()) >> 4;
                String letters = "";
                for (int i = 0; i < 4; i++) {
                    if ((bits & 1 << i) != 0) {
                        letters += (char) ('A' + i);
                    }
                }
                return letters;
            }
        }
        throw new AssertionError("not in the bank: " + shown);
    }

    /** One wrong answer to the question shown. */
    private String wrong() {
        // Picks A unless the right answer is exactly A, so it never equals the right answer; for
        // ABC it gives A alone.
        return right().equals("A") ? "B" : "A";
    }

    // ---- helpers: dialogs ----

    /** The dialog shown over the screen in front. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The base context must be the top activity, which rejects a dialog still showing over an
        // earlier screen.
        assertTrue("no dialog on " + phone.screen(), d != null && d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == top());
        return d;
    }

    private String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private void dialogTap(int id) {
        dialog().findViewById(id).performClick();
        phone.settle();
    }
}
