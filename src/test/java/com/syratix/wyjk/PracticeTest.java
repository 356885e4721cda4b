/*
 * Opens the main screen for a licence, enters practice sets through their entries, and taps
 * options on pages of the practice RecyclerView, checking counters, explanations, review mode and
 * set sizes. The static helpers are shared with UploadTest, which uses pick. Each helper ends in
 * settle so that view holders and counters are current before the next lookup.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syratix.wyjk.ui.widget.OptionImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's counts and the practice screen (xc 科目一: 50 questions, ids 1-14 first; Q1 answer A,
 * Q2 B, Q7 ABD multiple choice; four are the hardest).
 */
public class PracticeTest extends AppHost {

    /**
     * Clicks an entry on the main screen and returns the activity that click started.
     */
    static Activity openEntry(Activity main, int id) {
        main.findViewById(id).performClick();
        return follow();
    }

    /**
     * scrollToPosition then settle are needed because findViewHolderForAdapterPosition returns
     * null for a position with no bound holder.
     */
    static View page(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids in the title bar and in any laid-out page are both
     * found.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the views in order and settles once at the end, so several options and a submit can
     * go in one call.
     */
    static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
        settle();
    }

    /** Jumps to the question through the picker sheet. */
    static void pick(Activity activity, int position) {
        // tv_order_index, showing "n/50", opens the picker sheet; its grid rv_1 holds one cell per
        // question and is scrolled for the same holder reason as page.
        tap(activity.getWindow().getDecorView(), R.id.tv_order_index);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rv_1);
        grid.scrollToPosition(position);
        settle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * The adapter's item count, i.e. the number of questions in the opened set.
     */
    static int pages(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void mainScreenCountsFollowTheAnswers() {
        Activity main = mainScreen("xc");
        List<String> texts = texts(main);
        // Before any answer two counters read "0/50"; one answer on the first page makes "1/50"
        // appear after returning.
        assertEquals(2, Collections.frequency(texts, "0/50"));
        Activity practice = openEntry(main, R.id.fl_test);
        tap(page(practice, 0), R.id.rl_option_a);
        back(practice, main);
        assertTrue(texts(main).contains("1/50"));
    }

    @Test
    public void rightAnswerMovesOnWrongAnswerExplains() {
        Activity practice = openEntry(mainScreen("xc"), R.id.fl_test);
        assertEquals("顺序练习", text(practice, R.id.tv_t));
        tap(page(practice, 0), R.id.rl_option_a);
        // The right answer to Q1 (A) moves on to "2/50" with one right; the wrong answer A to Q2
        // (B) stays on "2/50" with one wrong and shows the explanation.
        assertEquals("2/50", text(practice, R.id.tv_order_index));
        assertEquals("1", text(practice, R.id.tv_right_count));
        View second = page(practice, 1);
        tap(second, R.id.rl_option_a);
        assertEquals("2/50", text(practice, R.id.tv_order_index));
        assertEquals("1", text(practice, R.id.tv_wrong_count));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_practice_explain).getVisibility());
        assertEquals("答案：B", text(second, R.id.tv_explain_question));
        assertFalse(text(second, R.id.tv_explain_info).isEmpty());
    }

    @Test
    public void answersAreKeptAndSequentialPracticeResumes() {
        Activity main = mainScreen("xc");
        Activity practice = openEntry(main, R.id.fl_test);
        tap(page(practice, 0), R.id.rl_option_a);
        tap(page(practice, 1), R.id.rl_option_a);
        back(practice, main);
        assertTrue(texts(main).contains("2/50"));

        // Reopening sequential practice resumes on question 2 with both counts restored; the
        // answered page keeps its explanation and its options are disabled.
        Activity again = openEntry(main, R.id.fl_test);
        assertEquals("2/50", text(again, R.id.tv_order_index));
        assertEquals("1", text(again, R.id.tv_right_count));
        assertEquals("1", text(again, R.id.tv_wrong_count));
        View second = page(again, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_practice_explain).getVisibility());
        assertFalse(second.findViewById(R.id.rl_option_c).isEnabled());
    }

    @Test
    public void multipleChoiceIsGradedOnSubmit() {
        Activity practice = openEntry(mainScreen("xc"), R.id.fl_test);
        View seventh = page(practice, 6);
        // Option taps on a multiple-choice page are not graded until tv_submit; picking A and B
        // for ABD counts as wrong.
        tap(seventh, R.id.rl_option_a, R.id.rl_option_b);
        assertEquals("0", text(practice, R.id.tv_wrong_count));
        tap(seventh, R.id.tv_submit);
        assertEquals("1", text(practice, R.id.tv_wrong_count));
        assertEquals("答案：ABD", text(seventh, R.id.tv_explain_question));

        View fourteenth = page(practice, 13);
        // Choosing A, B and C on the fourteenth question and submitting counts as the first right
        // answer.
        tap(fourteenth, R.id.rl_option_a, R.id.rl_option_b, R.id.rl_option_c, R.id.tv_submit);
        assertEquals("1", text(practice, R.id.tv_right_count));

        // submitted with nothing picked, it is wrong
        tap(page(practice, 20), R.id.tv_submit);
        assertEquals("2", text(practice, R.id.tv_wrong_count));
    }

    @Test
    public void pickerJumpsAndReviewModeShowsTheAnswers() {
        Activity practice = openEntry(mainScreen("xc"), R.id.fl_test);
        // Picking index 4 shows "5/50", and the picker closes after the tap.
        pick(practice, 4);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(50, ((RecyclerView) picker.findViewById(R.id.rv_1)).getAdapter().getItemCount());
        assertEquals("5/50", text(practice, R.id.tv_order_index));
        assertFalse(picker.isShowing());

        // tv_answer_practice switches to review mode: the fifth page shows answer C and its
        // explanation, while option A stays unchecked, so answers are shown without being chosen.
        tap(practice.getWindow().getDecorView(), R.id.tv_answer_practice);
        View fifth = page(practice, 4);
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.ll_practice_explain).getVisibility());
        assertEquals("答案：C", text(fifth, R.id.tv_explain_question));
        assertFalse(((OptionImageView) fifth.findViewById(R.id.img_option_a)).isOptionChecked());
    }

    @Test
    public void entriesOpenTheirQuestionSets() {
        Activity main = mainScreen("xc");
        Activity first = openEntry(main, R.id.fl_test);
        tap(page(first, 0), R.id.rl_option_a);
        back(first, main);

        // After one answer the undone set leaves that question out, 50 - 1 = 49 pages, while the
        // random set keeps all 50.
        Activity undone = openEntry(main, R.id.ll_remain_test);
        assertEquals("未做练习", text(undone, R.id.tv_t));
        assertEquals(49, pages(undone));
        Activity random = openEntry(main, R.id.ll_random_test);
        assertEquals("随机练习", text(random, R.id.tv_t));
        assertEquals(50, pages(random));
        Activity hardest = openEntry(main, R.id.ll_nanti_test);
        assertEquals("难题攻克", text(hardest, R.id.tv_t));
        assertEquals(4, pages(hardest));
    }
}
