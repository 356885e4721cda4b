// Stand-in for the Tencent captcha dialog: the captcha service can't be reached here, so show() reports ret -1001.
package com.tencent.captchasdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog {
    private static final int RET_LOAD_ERROR = -1001;

    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String bizState) {
        this.listener = listener;
    }

    /** Shows nothing; hands the listener {"ret":-1001,"info":...} at once. */
    public void show() {
        if (listener == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("ret", RET_LOAD_ERROR);
            ret.put("info", "验证码服务暂不可用");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onVerifyCallback(ret);
    }
}
