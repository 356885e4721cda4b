/*
 * Tests the settings screen opened from the user page. Logged out, it shows the version and the
 * up-to-date toast and no account rows. Logged in, log-out and account cancellation are each
 * confirmed through a dialog, after which settings finishes, login opens and the stored token is
 * empty. A later answer/list call with the old token replying 401 shows the session also ended on
 * the server.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.main.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SettingsTest extends AppHost {

    @Test
    public void loggedOutShowsTheVersionTheNewestToastAndNoAccountRows() {
        Activity settings = open(Accounts.minePage());
        // On this screen tv_code is the version label.
        assertEquals("V1.1.2", ((TextView) settings.findViewById(R.id.tv_code)).getText().toString());
        settings.findViewById(R.id.ll_new_version).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Logged out, both account rows are GONE, not just invisible.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_cancellation).getVisibility());
    }

    @Test
    public void logOutAsksEndsTheSessionOnTheServerAndOpensLogin() {
        Activity settings = open(Accounts.loggedIn(mainScreen("xc"), "13500000001"));
        String token = Accounts.token();
        confirm(settings, R.id.tv_exit, "确定要退出登录？");
        // The old token is now rejected: answer/list replies with code 401.
        assertEquals(401, Accounts.reply("answer/list", "token", token).get("code").getAsInt());
    }

    @Test
    public void cancelAccountAsksDeletesItOnTheServerToastsAndOpensLogin() {
        Activity settings = open(Accounts.loggedIn(mainScreen("xc"), "13500000002"));
        String token = Accounts.token();
        confirm(settings, R.id.tv_cancellation, "确定要注销账户？");
        assertEquals("账户已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(401, Accounts.reply("answer/list", "token", token).get("code").getAsInt());
    }

    @Test
    public void withTheSessionEndedElsewhereCancelStaysWithTheServersMessageButLogOutStillLeaves() {
        Activity settings = open(Accounts.loggedIn(mainScreen("xc"), "13500000003"));
        // Ends the session on the server without the app knowing, so cancellation then fails with
        // the server's "请先登录", and settings stays open; log-out still completes, as confirm
        // checks.
        Accounts.call("login/logout", "token", Accounts.token());
        settings.findViewById(R.id.tv_cancellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        settle(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        confirm(settings, R.id.tv_exit, "确定要退出登录？");
    }

    /** The user's page's "tv_setting". */
    private static Activity open(Activity mine) {
        mine.findViewById(R.id.tv_setting).performClick();
        Activity settings = follow();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** Taps the row, checks the question, confirms; the settings screen gives way to login. */
    private static void confirm(Activity settings, int row, String question) {
        // The row must be visible, so a GONE row is never clicked by mistake.
        assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        settings.findViewById(row).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        ask.findViewById(R.id.tv_dialog_positive).performClick();
        // Waits for settings to finish, then login must be the next screen and the stored token
        // empty.
        settle(settings::isFinishing);
        assertEquals(LoginActivity.class, follow().getClass());
        assertEquals("", Accounts.token());
    }
}
