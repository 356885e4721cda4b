/*
 * Checks the logged-out user page: its starting texts, where each entry row leads, the
 * question-bank notice, and the rate-the-app row with and without an app that handles the market
 * intent. Navigation is asserted through the shadow application's queue of started intents instead
 * of following activities, so no new screens are created. Rate-the-app depends on
 * checkActivities(true), which makes an unresolvable intent fail to start.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.wyjk.ui.main.RankActivity;
import com.syratix.wyjk.ui.main.SettingActivity;
import com.syratix.wyjk.ui.main.WebViewActivity;
import com.syratix.wyjk.ui.main.choose.PracticeTypeNewActivity;
import com.syratix.wyjk.ui.practiceNew.ErrTopicActivity;
import com.syratix.wyjk.ui.practiceNew.ExamRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinePageTest extends AppHost {

    @Test
    public void showsTheLicenceAndOpensEachEntry() {
        Activity mine = Accounts.minePage();
        assertTrue(texts(mine).containsAll(java.util.Arrays.asList("点击登录", "当前题库：小车")));
        // Each row is {view id, expected activity, expected "type" extra}; null means no such
        // extra, as getStringExtra returns null for a missing key. tv_wrong and tv_collection both
        // open ErrTopicActivity and differ only by "错题" versus "收藏".
        Object[][] entries = {{R.id.tv_setting, SettingActivity.class, null}, {R.id.tv_feedback, WebViewActivity.class, "意见反馈"},
                {R.id.tv_rank, RankActivity.class, null}, {R.id.tv_exam_record, ExamRecordActivity.class, null},
                {R.id.tv_wrong, ErrTopicActivity.class, "错题"}, {R.id.tv_collection, ErrTopicActivity.class, "收藏"},
                {R.id.ll_type, PracticeTypeNewActivity.class, null}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks exactly
            // the intent that this entry's click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("type"));
        }
    }

    @Test
    public void questionBankNoticeOpensAndItsButtonClosesIt() {
        Activity mine = Accounts.minePage();
        mine.findViewById(R.id.tv_question_update).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The message is read as the first child of tv_know's parent, so this relies on the notice
        // layout keeping the text first in the button's group.
        assertEquals("当前题库已是最新", ((TextView) ((ViewGroup) notice.findViewById(R.id.tv_know).getParent()).getChildAt(0)).getText().toString());
        notice.findViewById(R.id.tv_know).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void rateTheAppOpensTheMarketOnTheAppsPage() {
        Activity mine = Accounts.minePage();
        // The intent the row is expected to fire; registering a ResolveInfo for it under a made-up
        // package lets the package manager resolve it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syratix.wyjk"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.market";
        app.activityInfo.name = "com.example.market.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, app);
        // With checkActivities(true), starting an intent that resolves to nothing throws
        // ActivityNotFoundException, so the outcome hinges on the registration above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mine.findViewById(R.id.tv_praise).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(market.getData(), started.getData());
        // When a market resolves, no toast is shown at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTheAppWithoutAMarketToasts() {
        Activity mine = Accounts.minePage();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mine.findViewById(R.id.tv_praise).performClick();
        // Unregistered, the start fails, nothing is recorded as started, and the app toasts
        // instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }
}
