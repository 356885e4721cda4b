/*
 * Tests the wrong-question book and the favourites book end to end: records are made on the server
 * with Accounts.call, the book is opened from the mine page, and its counters and lists are
 * checked. Each step takes the screen a tap opened from follow() and gives settle() a condition on
 * a counter text before asserting. questions() opens a book entry's practice screen and reads its
 * page ids, and answerFirstRight() answers the first page reached from the all-questions entry.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.practiceNew.ErrTopicActivity;
import com.syratix.wyjk.ui.practiceNew.PracticeNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WrongBookTest extends AppHost {

    /**
     * One day in milliseconds, 86,400,000; the recording loop below moves SERVER's clock forward
     * by this much.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void loggedOutOpensLoginThenShowsTodaysAndAllAndPractisesThemUntilCleared() {
        Activity mine = Accounts.minePage();
        mine.findViewById(R.id.tv_wrong).performClick();
        Activity book = follow();
        assertEquals(ErrTopicActivity.class, book.getClass());
        // While logged out, the book screen comes first and login opens over it; book stays alive,
        // so its counters are read again after logging in.
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());
        Accounts.logIn(login, "13700000001");
        settle(() -> "今日错题(0)".equals(text(book, R.id.tv_today_err)));

        // Two questions answered wrong yesterday, one today (the server keeps the dates).
        for (String qid : new String[]{"1", "2", "3"}) {
            // Each question is recorded with result 0, which the book is expected to list as
            // wrong.
            Accounts.call("answer/record", "token", Accounts.token(), "qid", qid, "result", "0", "correctNum", "1");
            if (qid.equals("2")) {
                // The clock moves after question 2 only, so 1 and 2 carry the earlier day and 3
                // the next: today's list is [3], the full list is [1, 2, 3], and the total is 3.
                SERVER.advanceClock(DAY);
            }
        }
        // A new book screen is opened so that its counts are read after these records exist.
        book.finish();
        mine.findViewById(R.id.tv_wrong).performClick();
        Activity book2 = follow();
        settle(() -> "3".equals(text(book2, R.id.tv_err_count)));
        assertEquals("今日错题(1)", text(book2, R.id.tv_today_err));
        assertEquals(Arrays.asList(3), questions(book2, R.id.tv_today_err));
        assertEquals(Arrays.asList(1, 2, 3), questions(book2, R.id.tv_all_err));

        // The title bar's right icon asks to clear the book, and the dialog's positive button
        // confirms it.
        titleRight(book2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_positive).performClick();
        // Clearing empties every list, so the total and today's count both drop to 0.
        settle(() -> "0".equals(text(book2, R.id.tv_err_count)));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日错题(0)", text(book2, R.id.tv_today_err));

        // An empty list offers to close the practice screen.
        book2.findViewById(R.id.tv_all_err).performClick();
        // With the book empty, the all-questions entry still opens practice, which shows the empty
        // dialog at once; its positive button closes practice.
        Activity practice = follow();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertEquals("暂无错题", ((TextView) empty.findViewById(R.id.tv_dialog_title)).getText().toString());
        empty.findViewById(R.id.tv_dialog_positive).performClick();
        assertTrue(practice.isFinishing());
    }

    @Test
    public void favouritesBookHasNoSwitchAndPractisesTheFavourites() {
        Activity mine = Accounts.loggedIn(mainScreen("xc"), "13700000002");
        Accounts.call("favorites/add", "token", Accounts.token(), "qid", "20");
        Accounts.call("favorites/add", "token", Accounts.token(), "qid", "15");
        mine.findViewById(R.id.tv_collection).performClick();
        Activity book = follow();
        settle(() -> "2".equals(text(book, R.id.tv_err_count)));
        // These are all the screen's texts in order: back arrow, title, count, count label and the
        // two entries, with no pass-count switch among them.
        assertEquals(Arrays.asList("‹", "收藏本", "2", "收藏数", "今日收藏(2)", "全部收藏"), texts(book));
        // The questions are added as 20 then 15 but are expected in the order 15, 20.
        assertEquals(Arrays.asList(15, 20), questions(book, R.id.tv_all_err));
    }

    @Test
    public void switchSetsHowManyRightAnswersTakeAQuestionOut() {
        Activity mine = Accounts.loggedIn(mainScreen("xc"), "13700000003");
        Accounts.call("answer/record", "token", Accounts.token(), "qid", "1", "result", "0", "correctNum", "1");
        mine.findViewById(R.id.tv_wrong).performClick();
        Activity book = follow();
        settle(() -> "1".equals(text(book, R.id.tv_err_count)));

        // With the switch at 3, a single right answer is too few to take question 1 out.
        book.findViewById(R.id.tv_err_choose_3).performClick();
        answerFirstRight(book);
        // Nothing on screen shows the server's state here, so settle is given a plain one-second
        // wait before checking that the count is still 1.
        long end = System.currentTimeMillis() + 1000;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals(1, wrongOnServer());

        // At 1, the next right answer removes the question, so the count drops to 0.
        book.findViewById(R.id.tv_err_choose_1).performClick();
        answerFirstRight(book);
        settle(() -> wrongOnServer() == 0);
    }

    /** Opens all wrong questions and answers the first one (question 1: A is right). */
    private static void answerFirstRight(Activity book) {
        book.findViewById(R.id.tv_all_err).performClick();
        RecyclerView pages = follow().findViewById(R.id.recyclerView);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_option_a).performClick();
    }

    private static int wrongOnServer() {
        // total.num in the answer/list reply is the number of wrong questions left.
        return Accounts.call("answer/list", "token", Accounts.token()).getAsJsonObject()
                .getAsJsonObject("total").get("num").getAsInt();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the entry and returns the ids of the questions the practice screen it opens pages through. */
    static List<Integer> questions(Activity book, int entry) {
        book.findViewById(entry).performClick();
        Activity practice = follow();
        assertEquals(PracticeNewActivity.class, practice.getClass());
        // Both the wrong-question and the favourites entries must open practice with type extra 7.
        assertEquals(7, practice.getIntent().getIntExtra("type", 0));
        RecyclerView pages = practice.findViewById(R.id.recyclerView);
        List<Integer> ids = new ArrayList<>();
        // getData gives the adapter's list in page order, and each item is read as PracticeData
        // for its id.
        for (Object question : ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData()) {
            ids.add(((PracticeData) question).getId());
        }
        // Finishing practice brings the book back to the front for the next tap.
        practice.finish();
        return ids;
    }

    /** The title bar's right icon (BaseActivity's title bar: back, title, icon). */
    static View titleRight(Activity activity) {
        // The content view's first child is the activity layout, whose first child is the title
        // bar; child 2 of that bar is its third view, after back and title, so reordering the bar
        // breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(2);
    }
}
