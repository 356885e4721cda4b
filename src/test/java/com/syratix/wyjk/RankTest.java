/*
 * Seeds other users' exam records through Accounts.call, then opens the ranking from the mtc main
 * screen while logged out and logs in on the login screen that follows. It checks the order,
 * scores, times and medals of the listed rows. The xc record is there only to show that the list
 * holds just the licence on screen.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.main.RankActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankTest extends AppHost {

    @Test
    public void loggedOutOpensLoginThenListsTheRankingOfTheLicenceAndSubjectWithMedals() {
        // Other users' exams: four for 摩托车 科目一, one better one for 小车 that must not show.
        String[][] exams = {{"13900000011", "90", "300"}, {"13900000012", "98", "200"},
                {"13900000013", "98", "100"}, {"13900000014", "70", "65"}};
        // Each seed row is {phone, score, duration}; the durations come back as minutes and
        // seconds: 300 gives "05:00", 100 gives "01:40", 65 gives "01:05".
        for (String[] exam : exams) {
            Accounts.call("exam/record", "token", Accounts.otherUser(exam[0]), "carType", "mtc", "course", "1",
                    "score", exam[1], "duration", exam[2]);
        }
        Accounts.call("exam/record", "token", Accounts.otherUser("13900000015"), "carType", "xc", "course", "1",
                "score", "100", "duration", "10");

        Activity main = mainScreen("mtc");
        main.findViewById(R.id.ll_point_rank).performClick();
        // The rank screen starts first and then starts login itself, so two follows are needed.
        Activity rank = follow();
        assertEquals(RankActivity.class, rank.getClass());
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());
        Accounts.logIn(login, "13900000010");

        RecyclerView list = rank.findViewById(R.id.rv_rank);
        // Waits until exactly four rows are laid out.
        settle(() -> list.getChildCount() == 4);
        // Expected order is score descending with ties broken by shorter time: 0013 and 0012 both
        // have 98, but 100 s comes before 200 s, and 0014 with 70 is last.
        String[][] rows = {{"用户0013", "98分", "用时: 01:40"}, {"用户0012", "98分", "用时: 03:20"},
                {"用户0011", "90分", "用时: 05:00"}, {"用户0014", "70分", "用时: 01:05"}};
        int[] medals = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            ImageView medal = row.findViewById(R.id.iv_rank);
            // The first three rows show rank_1 to rank_3, checked by the drawable's resource id;
            // the fourth hides the medal and shows the number "4".
            if (i < 3) {
                assertEquals(View.VISIBLE, medal.getVisibility());
                assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            } else {
                assertNotEquals(View.VISIBLE, medal.getVisibility());
                assertEquals("4", ((TextView) row.findViewById(R.id.tv_rank)).getText().toString());
            }
        }
    }
}
