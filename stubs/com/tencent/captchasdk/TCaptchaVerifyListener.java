// Stand-in for the Tencent captcha result listener: one callback with the result as JSON.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject ret);
}
