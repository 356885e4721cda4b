// Stand-in for the HTTP base library's toast helper: a short android.widget.Toast on the context kept by
// HApi, always shown from the main thread.
package com.my.httpapi.api.baseUtils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Toast {

    private static Handler main;

    private Toast() {
    }

    public static void show(String msg) {
        if (HApi.context == null) {
            Log.w("HApi", "Toast before HApi.init: " + msg);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            android.widget.Toast.makeText(HApi.context, msg, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (Toast.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(() -> android.widget.Toast.makeText(HApi.context, msg, android.widget.Toast.LENGTH_SHORT).show());
    }
}
