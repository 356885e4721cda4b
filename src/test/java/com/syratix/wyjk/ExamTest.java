package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.practiceNew.ExamActivity;
import com.syratix.wyjk.ui.practiceNew.ExamResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.syratix.wyjk.PracticeTest.openEntry;
import static com.syratix.wyjk.PracticeTest.page;
import static com.syratix.wyjk.PracticeTest.pages;
import static com.syratix.wyjk.PracticeTest.tap;
import static com.syratix.wyjk.PracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock exam of xc 科目一 (50 questions, 2 points each, 90 to pass) and its records. */
public class ExamTest extends AppHost {

    static Activity startExam(Activity main) {
        return begin(openEntry(main, R.id.fl_exam));
    }

    /** Accepts the rules dialog that a new exam opens with. */
    static Activity begin(Activity exam) {
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rules.findViewById(R.id.tv_exam_regular)).getText().toString().contains("考试时间45分钟，每题2分"));
        rules.findViewById(R.id.btn_next).performClick();
        settle();
        return exam;
    }

    static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    static List<PracticeData> questions(Activity exam) {
        return ((BaseQuickAdapter<PracticeData, ?>) ((RecyclerView) exam.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Answers the question on the page; a wrong answer is a single option that is not the key. */
    static void answer(Activity exam, int position, boolean right) {
        PracticeData question = questions(exam).get(position);
        View page = page(exam, position);
        int[] options = {R.id.rl_option_a, R.id.rl_option_b, R.id.rl_option_c, R.id.rl_option_d};
        String key = String.valueOf(question.getAnswer());
        for (char option : (right ? key : key.startsWith("1") ? "2" : "1").toCharArray()) {
            tap(page, options[option - '1']);
        }
        tap(page, R.id.tv_submit);
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        settle();
    }

    @Test
    public void examIsAnsweredHandedInScoredAndReviewed() {
        Activity main = mainScreen("xc");
        Activity exam = startExam(main);
        wait(Duration.ofSeconds(1));
        assertTrue(text(exam, R.id.tv_countdown_time).startsWith("44:5"));

        // questions come in random order; the first single-answer one is picked from the sheet
        int single = 0;
        while (questions(exam).get(single).getOptionType() == 3) {
            single++;
        }
        tap(exam.getWindow().getDecorView(), R.id.tv_order_index);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_1)).findViewHolderForAdapterPosition(single).itemView.performClick();
        settle();
        assertEquals((single + 1) + "/50", text(exam, R.id.tv_order_index));

        tap(page(exam, single), R.id.tv_submit);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        answer(exam, single, true);
        assertEquals((single + 2) + "/50", text(exam, R.id.tv_order_index));
        answer(exam, single + 1, false);
        assertEquals("1", text(exam, R.id.tv_right_count));
        assertEquals("1", text(exam, R.id.tv_wrong_count));

        tap(exam.getWindow().getDecorView(), R.id.tv_immed_submit);
        assertEquals("还有48道题没做，确定交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        confirm();
        Activity result = follow();
        assertEquals(ExamResultActivity.class, result.getClass());
        assertEquals("2", text(result, R.id.tv_exam_score));
        assertEquals("不合格", text(result, R.id.tv_exam_status));
        assertEquals("用时：00:01", text(result, R.id.tv_exam_time));
        assertEquals("答错1题，未做48题", text(result, R.id.tv_ct_info));

        Activity wrongs = openEntry(result, R.id.layout_see_wrong_questions);
        assertEquals("答错题目", text(wrongs, R.id.tv_t));
        assertEquals(1, pages(wrongs));

        // the re-exam passes at the mark: 45 of 50 right is 90
        Activity again = begin(openEntry(result, R.id.layout_re_exam));
        assertEquals(ExamActivity.class, again.getClass());
        for (int i = 0; i < 45; i++) {
            answer(again, i, true);
        }
        tap(again.getWindow().getDecorView(), R.id.tv_immed_submit);
        confirm();
        Activity passed = follow();
        assertEquals("90", text(passed, R.id.tv_exam_score));
        assertEquals("合格", text(passed, R.id.tv_exam_status));

        Activity records = openEntry(main, R.id.ll_exam_record);
        assertEquals("最高分：90分", text(records, R.id.tv_record_top));
        assertEquals(2, pages(records));
    }

    @Test
    public void timeUpHandsTheExamIn() {
        startExam(mainScreen("xc"));
        wait(Duration.ofMinutes(45));
        Activity result = follow();
        assertEquals("用时：45:00", text(result, R.id.tv_exam_time));
        assertEquals("答错0题，未做50题", text(result, R.id.tv_ct_info));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity exam = startExam(mainScreen("xc"));
        exam.onBackPressed();
        settle();
        assertEquals("还有50道题没做，确定退出？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        assertTrue(!exam.isFinishing());
        confirm();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void emptyRecordsOfferAnExam() {
        Activity records = openEntry(mainScreen("xc"), R.id.ll_exam_record);
        assertEquals(View.GONE, records.findViewById(R.id.rl_top).getVisibility());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_to_exam).performClick();
        settle();
        assertEquals(ExamActivity.class, follow().getClass());
        assertTrue(records.isFinishing());
    }
}
