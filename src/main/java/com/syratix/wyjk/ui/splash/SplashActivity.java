package com.syratix.wyjk.ui.splash;

import android.app.Activity;
import android.os.Bundle;

import com.my.httpapi.api.baseApi.ComTransformer;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.AdverConfigEntity;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.ui.common.Router;
import com.syratix.wyjk.utils.AdverConfigUtil;

/**
 * The launcher: loads the ad configuration, then opens the main screen, or the licence choice
 * when none is saved yet.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both answers arrive on the main thread after App.loadConfig()'s posted value, so the saved
        // choice is readable by then. Without an answer the banner and the ads stay off.
        Api.getApi().getAdvertConfig(RequestParameter.generate().getSingedParams())
                .compose(new ComTransformer<AdverConfigEntity>())
                .subscribe(config -> {
                    AdverConfigUtil.load(config);
                    next();
                }, error -> next());
    }

    private void next() {
        Router.start(this, App.getPracticeContext() == null ? Router.CHOOSE_TYPE : Router.MAIN, null, null);
        finish();
    }
}
