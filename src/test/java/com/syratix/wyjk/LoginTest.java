/*
 * Drives the login screen end to end in Robolectric against AppHost's SERVER, reaching it from the
 * user page by tapping rl_mine_top and following the started activity. The first test checks each
 * missing-field toast in turn. It then requests an SMS code twice, the second time through a
 * picture captcha whose key is read from captured System.out. Finally it logs in and checks what
 * MMKV and the user page hold. The second test enters a code that differs from the issued one and
 * checks that the screen stays open and no token is stored.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syratix.wyjk.ui.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppHost {

    /**
     * The number whose issued codes are read back through SERVER.lastSmsCode; the second test uses
     * its own number, so the two never see each other's codes.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void logsInWithPhoneAndSmsCodeThroughBothCaptchaChecks() {
        Activity mine = Accounts.minePage();
        mine.findViewById(R.id.rl_mine_top).performClick();
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());
        EditText phone = login.findViewById(R.id.et_phone), code = login.findViewById(R.id.et_code);
        TextView getCode = login.findViewById(R.id.tv_code);

        // Each tap fails on the first thing still missing, so the toasts come in field order:
        // phone, then code, then the agreement, since iv_check has not been ticked yet.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        // First request: device id, then the server lets the check pass, then the SMS and the countdown.
        getCode.performClick();
        settle(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SERVER.lastSmsCode(PHONE) != null);
        // After a send the button shows "60秒" and is not clickable; idling the main looper for 60
        // seconds returns it to the retry label and makes it clickable again.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Asking again soon: the picture captcha, whose digits the server writes to its log.
        String first = SERVER.lastSmsCode(PHONE);
        // Standard output is captured only around the second request so the captcha line can be
        // read; the finally restores System.out even if settle fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            getCode.performClick();
            settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setOut(out);
        }
        // The word after "captcha " in the log is the captcha key that SERVER.imageCode turns into
        // the digits to type; find() must succeed before group(1) is read.
        Matcher logged = Pattern.compile("captcha (\\w+) = ").matcher(log.toString());
        assertTrue(logged.find());
        Dialog picture = ShadowDialog.getLatestDialog();
        // Confirming with an empty picture field only toasts and sends nothing.
        picture.findViewById(R.id.tv_determine).performClick();
        assertEquals("请输入图片中的数字", ShadowToast.getTextOfLatestToast());
        ((EditText) picture.findViewById(R.id.et_pic)).setText(SERVER.imageCode(logged.group(1)));
        picture.findViewById(R.id.tv_determine).performClick();
        // The second SMS counts as sent once lastSmsCode no longer equals the first code.
        settle(() -> !first.equals(SERVER.lastSmsCode(PHONE)));

        code.setText(SERVER.lastSmsCode(PHONE));
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_login).performClick();
        settle(login::isFinishing);

        // Login stores the session in default MMKV: a token, a nickname from the phone's last four
        // digits ("13800000001" gives "用户0001"), an empty headImg and the phone.
        MMKV store = MMKV.defaultMMKV();
        assertFalse(store.decodeString("token").isEmpty());
        assertEquals("用户0001", store.decodeString("nickname"));
        assertEquals("", store.decodeString("headImg"));
        assertEquals(PHONE, store.decodeString("phone"));
        // The user page opened at the start now shows the nickname and the account row.
        assertTrue(texts(mine).contains("用户0001"));
        assertTrue(texts(mine).contains("管理个人账户信息"));
    }

    @Test
    public void aWrongSmsCodeToastsTheServersMessageAndLogsNobodyIn() {
        Accounts.minePage().findViewById(R.id.rl_mine_top).performClick();
        Activity login = follow();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        login.findViewById(R.id.tv_code).performClick();
        settle(() -> SERVER.lastSmsCode("13800000002") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText("000000".equals(SERVER.lastSmsCode("13800000002")) ? "111111" : "000000");
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // The wrong-code toast carries the server's message.
        settle(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", MMKV.defaultMMKV().decodeString("token"));
    }
}
