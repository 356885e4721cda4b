/*
 * Shows a short toast on the application context; null or empty text shows nothing.
 */
package com.syratix.wyjk.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.syratix.wyjk.AppContext;

public class ToastUtils {

    public static void showText(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
