// Stand-in for the Geetest captcha helper: the Geetest SDK is not available, so the check only tells the user.
package com.syratix.wyjk.utils;

import android.app.Activity;
import android.widget.Toast;

public final class GeetestUtils {
    private GeetestUtils() {
    }

    /** Shows a toast saying this check is unavailable; the login flow stops there. */
    public static void customVerity(Activity activity, String phone, int type) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "极验验证暂不可用，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public static void onDestroy() {
    }
}
