/*
 * With a logged-in user, runs the practice and exam screens and checks through Accounts.call that
 * the favourite star, a practice answer and a finished exam reach the server's lists and ranking.
 * The helpers share the app's current token, read with Accounts.token, so the server calls see the
 * same user the app does.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.practiceNew.ExamResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UploadTest extends AppHost {

    @Test
    public void answersTheFavouriteStarAndTheFinishedExamReachTheServer() {
        Activity main = mainScreen("xc");
        Accounts.loggedIn(main, "13600000021");

        main.findViewById(R.id.fl_test).performClick();
        Activity practice = follow();
        TextView star = practice.findViewById(R.id.tv_collection);
        star.performClick();
        // Tapping the star switches its left drawable to icon_topic_c, and the server's favourites
        // become ["1"], the first question's id.
        settle(() -> icon(star) == R.drawable.icon_topic_c);
        assertEquals("[\"1\"]", ids("favorites/list"));
        // paging away and back keeps the star, so the next tap removes it
        PracticeTest.pick(practice, 1);
        PracticeTest.pick(practice, 0);
        assertEquals(R.drawable.icon_topic_c, icon(star));
        star.performClick();
        settle(() -> icon(star) == R.drawable.icon_topic_no_c);
        assertEquals("[]", ids("favorites/list"));
        // A wrong practice answer puts question 1 on the server's answer list.
        answer(practice.findViewById(R.id.recyclerView), false);
        settle(() -> ids("answer/list").equals("[\"1\"]"));
        practice.finish();

        // In the exam: the first question, in the wrong book on the server, answered right, leaves it.
        main.findViewById(R.id.fl_exam).performClick();
        Activity exam = follow();
        // The exam opens with a dialog that btn_next dismisses.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        RecyclerView pages = exam.findViewById(R.id.recyclerView);
        String first = String.valueOf(question(pages).getId());
        // The first exam question is recorded as wrong on the server directly (result 0), so
        // answering it right must remove it from the list.
        Accounts.call("answer/record", "token", Accounts.token(), "qid", first, "result", "0", "correctNum", "1");
        answer(pages, true);
        settle(() -> !ids("answer/list").contains("\"" + first + "\""));
        // Immediate submit asks first; confirming finishes the exam and opens the result screen.
        exam.findViewById(R.id.tv_immed_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        settle(exam::isFinishing);
        assertEquals(ExamResultActivity.class, follow().getClass());

        main.findViewById(R.id.ll_point_rank).performClick();
        Activity rank = follow();
        settle(() -> texts(rank).contains("用户0021"));
        List<String> rows = texts(rank);
        // On the ranking the text after the user's name is the score from the one right exam
        // answer.
        assertEquals("2分", rows.get(rows.indexOf("用户0021") + 1));
    }

    private static String ids(String list) {
        // Returns the JSON text of total.list, such as ["1"] or [].
        return Accounts.call(list, "token", Accounts.token()).getAsJsonObject().getAsJsonObject("total").get("list").toString();
    }

    private static int icon(TextView star) {
        // Index 0 of the compound drawables is the left one, where the star's icon sits.
        return shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static PracticeData question(RecyclerView pages) {
        return (PracticeData) ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().get(0);
    }

    /** Answers the first page: the question's own option digits (right) or one other option (wrong), then submits. */
    private static void answer(RecyclerView pages, boolean right) {
        // The answer's decimal digits are option numbers, e.g. 124 means options 1, 2 and 4;
        // option - '1' turns each digit into an index into ExamTest.OPTIONS. Wrong picks a single
        // other option: "2" for key 1, "1" for any other key.
        int key = question(pages).getAnswer();
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        for (char option : (right ? String.valueOf(key) : key == 1 ? "2" : "1").toCharArray()) {
            page.findViewById(ExamTest.OPTIONS[option - '1']).performClick();
        }
        View submit = page.findViewById(R.id.tv_submit);
        // Submit is tapped only when the page shows it.
        if (submit.getVisibility() == View.VISIBLE) {
            submit.performClick();
        }
    }
}
