/*
 * Opens web pages from the user page, the settings screen and the home banner. For each it checks
 * that WebViewActivity opens with the expected title, that the WebView shadow's last loaded URL
 * matches, and that back finishes the screen.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.syratix.wyjk.api.Constant;
import com.syratix.wyjk.ui.main.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppHost {

    @Test
    public void feedbackAgreementAndPrivacyLoadTheirPagesUnderTheirTitlesAndBackLeaves() {
        Activity mine = Accounts.minePage();
        page(mine, R.id.tv_feedback, "意见反馈", Constant.feedbackUrl);
        mine.findViewById(R.id.tv_setting).performClick();
        Activity settings = follow();
        page(settings, R.id.ll_user_agreement, "用户协议", Constant.userAgreementUrl);
        page(settings, R.id.ll_privacy_policy, "隐私政策", Constant.privacyPolicyUrl);
    }

    @Test
    public void homeBannerFromTheServerShowsAndATapOpensItsLink() {
        Activity main = mainScreen("xc");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_banner).getVisibility());
        // The banner page is titled "加载中" and loads the link the server supplied for the banner.
        page(main, R.id.ll_banner, "加载中", "http://localhost/banner.html");
    }

    private static void page(Activity from, int entry, String title, String url) {
        from.findViewById(entry).performClick();
        Activity web = follow();
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(texts(web).contains(title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back from this first page finishes the web screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
