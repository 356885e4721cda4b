package com.zenlavia.framework.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zenlavia.framework.utils.optional.function.Function;

public final class UiUtils {

    /**
     * Dark status bar icons on a light bar (API 23 and up), or back to light icons.
     */
    public static void setStatusBarLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Runs the callback once, at the view's next global layout, when sizes and positions are known.
     */
    public static void addOnGlobalLayoutListener(final View view, final Function callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.call();
            }
        });
    }
}
