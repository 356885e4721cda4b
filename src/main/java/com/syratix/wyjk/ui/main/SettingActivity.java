/*
 * Settings screen that shows the app version, opens the agreement and privacy pages in
 * WebViewActivity, and offers logout and account cancellation behind confirmation dialogs. The
 * base activity calls initData(Bundle), which wires the views first and then reads the stored
 * token to decide whether the account actions are shown. Both account actions send a signed
 * request through subscribe and end up at LoginActivity.
 */
package com.syratix.wyjk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseUtils.Utils;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.practiceNew.Dialog.CustomDialog;
import com.syratix.wyjk.utils.Util;

import java.util.HashMap;
import java.util.Map;

@ViewL(R.layout.settting)
public class SettingActivity extends BaseActivity {
    private TextView tvCode, tvExit, tvCancellation;
    private LinearLayout llUserAgreement, llPrivacyPolicy, llNewVersion;
    private ImageView ivSettingLogo;
    private String token;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before initData(), which uses ivSettingLogo, tvExit and tvCancellation found
        // here; swapping the two calls would dereference null fields.
        initView();
        initData();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    protected String showTitle() {
        return "设置";
    }

    private void initView() {
        isShowTitleLeft(0);
        tvCode = findViewById(R.id.tv_code);
        tvExit = findViewById(R.id.tv_exit);
        tvCancellation = findViewById(R.id.tv_cancellation);
        ivSettingLogo = findViewById(R.id.iv_setting_logo);
        llUserAgreement = findViewById(R.id.ll_user_agreement);
        llPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        llNewVersion = findViewById(R.id.ll_new_version);
        // Prefixes the version name with V, so a versionName of 2.3.0 shows as V2.3.0.
        tvCode.setText("V" + Utils.getAppVersionName(this));
        llPrivacyPolicy.setOnClickListener(v -> {
            gotoWebView("隐私政策");
        });
        llUserAgreement.setOnClickListener(v -> {
            gotoWebView("用户协议");
        });
        llNewVersion.setOnClickListener(v -> {
            // No request is made here; this row always reports the current version as the latest.
            Toast.show("已经是最新版本");
        });
        tvExit.setOnClickListener(v -> {
            // The request only runs from the dialog's positive button, so dismissing the dialog
            // leaves the session untouched.
            new CustomDialog.Builder(this)
                    .setTitle("确定要退出登录？")
                    .setPositiveButton((dialog, which) -> requestLoginOut())
                    .create().show();
        });
        tvCancellation.setOnClickListener(v -> {
            new CustomDialog.Builder(this)
                    .setTitle("确定要注销账户？")
                    .setPositiveButton((dialog, which) -> requestLoginCancel())
                    .create().show();
        });
    }

    private void initData() {
        // TextUtils.isEmpty treats a missing (null) token and an empty one alike, so either case
        // hides both account actions below.
        token = MMKV.defaultMMKV().decodeString("token");
        ivSettingLogo.setBackgroundResource(Util.getMetaDataInt(this, "setting_uplogo"));
        if (TextUtils.isEmpty(token)) {
            tvExit.setVisibility(View.GONE);
            tvCancellation.setVisibility(View.GONE);
        }
    }

    private void gotoWebView(String type) {
        // The label goes in under the "type" key and is the only entry handed to intent for
        // WebViewActivity.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        intent(WebViewActivity.class, map);
    }

    private void requestLoginOut() {
        subscribe(Api.getApi().logout(RequestParameter.generate().getSingedParams()),
                request(o -> {
                    intentFinish(LoginActivity.class);
                }, s -> {
                    intentFinish(LoginActivity.class);
                }, true));

    }

    private void requestLoginCancel() {
        subscribe(Api.getApi().loginCancel(RequestParameter.generate().getSingedParams()),
                request(o -> {
                    Toast.show("账户已注销");
                    intentFinish(LoginActivity.class);
                }, true));

    }
}
