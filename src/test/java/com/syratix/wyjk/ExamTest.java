/*
 * Exercises the mock exam of a saved xc licence: opening it through its rules dialog, answering
 * pages, handing it in by hand or when the timer runs out, and the result, wrong-question and
 * record screens. Helpers read the exam's RecyclerView adapter for the questions and their keys,
 * then tap a page's option views by the answer's digits. wait advances the main looper's clock so
 * the 45-minute countdown runs without real waiting. Page, text, tap, pick and openEntry come from
 * PracticeTest.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.practiceNew.ExamActivity;
import com.syratix.wyjk.ui.practiceNew.ExamResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.syratix.wyjk.PracticeTest.openEntry;
import static com.syratix.wyjk.PracticeTest.page;
import static com.syratix.wyjk.PracticeTest.pages;
import static com.syratix.wyjk.PracticeTest.pick;
import static com.syratix.wyjk.PracticeTest.tap;
import static com.syratix.wyjk.PracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock exam of xc 科目一 (50 questions, 2 points each, 90 to pass) and its records. */
public class ExamTest extends AppHost {

    /**
     * Opens the exam from the main screen and accepts its rules dialog.
     */
    static Activity startExam(Activity main) {
        return begin(openEntry(main, R.id.fl_exam));
    }

    /** Accepts the rules dialog that a new exam opens with. */
    static Activity begin(Activity exam) {
        // The rules dialog is the latest one shown; its text must state the 45-minute limit and 2
        // points a question.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rules.findViewById(R.id.tv_exam_regular)).getText().toString().contains("考试时间45分钟，每题2分"));
        rules.findViewById(R.id.btn_next).performClick();
        settle();
        return exam;
    }

    /**
     * idleFor moves the main looper's clock on by the duration and runs whatever falls due, so
     * timers fire at once; settle then lets the follow-up work finish.
     */
    static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * The questions in page order, taken from the adapter's data list.
     */
    static List<PracticeData> questions(Activity exam) {
        return ((BaseQuickAdapter<PracticeData, ?>) ((RecyclerView) exam.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /**
     * Option digits '1' to '4' in an answer key map to indices 0 to 3 of these arrays.
     */
    static final int[] OPTIONS = {R.id.rl_option_a, R.id.rl_option_b, R.id.rl_option_c, R.id.rl_option_d};
    static final int[] OPTION_TEXTS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d};

    /** Answers the question on the page; a wrong answer is a single option that is not the key. */
    static void answer(Activity exam, int position, boolean right) {
        // The key is the answer's digits: key 13 taps options A and C. For a wrong answer the
        // single digit 2 is tapped when the key starts with 1, otherwise 1, so key 24 taps A.
        PracticeData question = questions(exam).get(position);
        View page = page(exam, position);
        String key = String.valueOf(question.getAnswer());
        for (char option : (right ? key : key.startsWith("1") ? "2" : "1").toCharArray()) {
            tap(page, OPTIONS[option - '1']);
        }
        tap(page, R.id.tv_submit);
    }

    /** The first position from 'from' on whose question is (or is not) multiple choice. */
    static int next(Activity exam, int from, boolean multiple) {
        // Walks forward from 'from' until a question's type matches; getOptionType equals
        // TYPE_MULTIPLE only for multiple choice.
        while ((questions(exam).get(from).getOptionType() == PracticeData.TYPE_MULTIPLE) != multiple) {
            from++;
        }
        return from;
    }

    /** The page after going far from it, so it is drawn anew. */
    static View redrawn(Activity exam, int position) {
        // Visits page 49 for positions below 25, otherwise page 0, so the target page's view is
        // bound again on the way back.
        page(exam, position < 25 ? 49 : 0);
        return page(exam, position);
    }

    /**
     * Resolves a colour resource against the application context for comparing text colours.
     */
    static int colour(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /**
     * Clicks the positive button of the latest dialog and lets its work run.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        settle();
    }

    @Test
    public void examIsAnsweredHandedInScoredAndReviewed() {
        Activity main = mainScreen("xc");
        Activity exam = startExam(main);
        wait(Duration.ofSeconds(1));
        // One second after the start, the countdown from 45:00 reads 44:5x.
        assertTrue(text(exam, R.id.tv_countdown_time).startsWith("44:5"));

        // questions come in random order; the first single-answer one is picked from the sheet
        int single = next(exam, 0, false);
        pick(exam, single);
        // The order index is 1-based: position 0 shows 1/50.
        assertEquals((single + 1) + "/50", text(exam, R.id.tv_order_index));

        View first = page(exam, single);
        // Submitting with no option picked is refused with a toast.
        tap(first, R.id.tv_submit);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // the pick outlives a glance at the next question
        tap(first, OPTIONS[questions(exam).get(single).getAnswer() - 1]);
        // Scrolling 40 px toward the next page and back must keep the tapped option before it is
        // submitted.
        RecyclerView list = exam.findViewById(R.id.recyclerView);
        list.scrollBy(40, 0);
        list.scrollBy(-40, 0);
        tap(first, R.id.tv_submit);
        // A right submit moves on to the next page.
        assertEquals((single + 2) + "/50", text(exam, R.id.tv_order_index));
        int other = next(exam, single + 1, false);
        answer(exam, other, false);
        // One right and one wrong so far.
        assertEquals("1", text(exam, R.id.tv_right_count));
        assertEquals("1", text(exam, R.id.tv_wrong_count));
        // a multiple choice handed in with nothing picked is wrong
        int multiple = next(exam, 0, true);
        tap(page(exam, multiple), R.id.tv_submit);
        // The empty multiple-choice submit counts as the second wrong answer.
        assertEquals("2", text(exam, R.id.tv_wrong_count));
        // pages drawn again show the same: the wrong pick marked, the empty one with its answer
        int key = questions(exam).get(other).getAnswer();
        View wrong = redrawn(exam, other);
        // answer() tapped option B when the key is 1 and option A otherwise; key 3 marks A in the
        // wrong colour and C in the primary one.
        assertEquals(colour(R.color.textColorWrong), ((TextView) wrong.findViewById(OPTION_TEXTS[key == 1 ? 1 : 0])).getCurrentTextColor());
        assertEquals(colour(R.color.textColorPrimary), ((TextView) wrong.findViewById(OPTION_TEXTS[key - 1])).getCurrentTextColor());
        // The handed-in empty question shows its explanation.
        assertEquals(View.VISIBLE, redrawn(exam, multiple).findViewById(R.id.ll_practice_explain).getVisibility());

        tap(exam.getWindow().getDecorView(), R.id.tv_immed_submit);
        // Three of 50 are handed in, so 47 remain.
        assertEquals("还有47道题没做，确定交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        confirm();
        Activity result = follow();
        assertEquals(ExamResultActivity.class, result.getClass());
        // One right answer at 2 points scores 2.
        assertEquals("2", text(result, R.id.tv_exam_score));
        assertEquals("不合格", text(result, R.id.tv_exam_status));
        assertEquals("用时：00:01", text(result, R.id.tv_exam_time));
        // Two wrong and 47 unanswered; the one-second wait above is the time used.
        assertEquals("答错2题，未做47题", text(result, R.id.tv_ct_info));

        Activity wrongs = openEntry(result, R.id.layout_see_wrong_questions);
        assertEquals("答错题目", text(wrongs, R.id.tv_t));
        // One page for each wrong answer.
        assertEquals(2, pages(wrongs));

        // the re-exam passes at the mark: 45 of 50 right is 90
        Activity again = begin(openEntry(result, R.id.layout_re_exam));
        assertEquals(ExamActivity.class, again.getClass());
        // 45 right × 2 points is 90, the pass mark.
        for (int i = 0; i < 45; i++) {
            answer(again, i, true);
        }
        tap(again.getWindow().getDecorView(), R.id.tv_immed_submit);
        confirm();
        Activity passed = follow();
        assertEquals("90", text(passed, R.id.tv_exam_score));
        assertEquals("合格", text(passed, R.id.tv_exam_status));

        // Both exams are recorded; the best is the 90.
        Activity records = openEntry(main, R.id.ll_exam_record);
        assertEquals("最高分：90分", text(records, R.id.tv_record_top));
        assertEquals(2, pages(records));
    }

    @Test
    public void timeUpHandsTheExamIn() {
        startExam(mainScreen("xc"));
        // After 45 minutes the countdown hands the exam in by itself and opens the result.
        wait(Duration.ofMinutes(45));
        Activity result = follow();
        assertEquals("用时：45:00", text(result, R.id.tv_exam_time));
        // Nothing was answered, so all 50 count as unanswered and none as wrong.
        assertEquals("答错0题，未做50题", text(result, R.id.tv_ct_info));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity exam = startExam(mainScreen("xc"));
        // Back only asks first: the exam stays open until the dialog is confirmed.
        exam.onBackPressed();
        settle();
        assertEquals("还有50道题没做，确定退出？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        assertTrue(!exam.isFinishing());
        confirm();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void emptyRecordsOfferAnExam() {
        // With no records yet, the top summary is hidden and adapter position 0 holds the empty
        // view.
        Activity records = openEntry(mainScreen("xc"), R.id.ll_exam_record);
        assertEquals(View.GONE, records.findViewById(R.id.rl_top).getVisibility());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_to_exam).performClick();
        settle();
        // Its button opens a new exam and finishes the records screen.
        assertEquals(ExamActivity.class, follow().getClass());
        assertTrue(records.isFinishing());
    }
}
