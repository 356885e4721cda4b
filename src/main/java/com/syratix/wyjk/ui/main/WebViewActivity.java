/*
 * Opens the layout's WebView at a URL picked from the launching intent's type extra, which also
 * serves as the screen title.
 */
package com.syratix.wyjk.ui.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Constant;
import com.syratix.wyjk.utils.AdverConfigUtil;

/**
 * Shows a web page chosen by the "type" extra, which is also the title: 用户协议, 隐私政策, 意见反馈,
 * or 加载中 for the home banner's link.
 */
@ViewL(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @Override
    protected String showTitle() {
        return getIntent().getStringExtra("type");
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isShowTitleLeft(0);
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl(showTitle());
        // A null URL leaves the page blank instead of loading anything.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Any type other than the three named pages, including a missing extra, falls through to the
     * home banner link, which stays null until AdverConfigUtil.load has set it.
     */
    private String getUrl(String type) {
        if ("用户协议".equals(type)) {
            return Constant.userAgreementUrl;
        } else if ("隐私政策".equals(type)) {
            return Constant.privacyPolicyUrl;
        } else if ("意见反馈".equals(type)) {
            return Constant.feedbackUrl;
        } else {
            return AdverConfigUtil.homeBannerLink;
        }
    }

    @Override
    public void destroy() {
    }
}
