package com.syratix.wyjk.utils;

/**
 * Leaving by the back key takes two presses within two seconds.
 */
public class ActivityUtils {
    private static final long EXIT_INTERVAL = 2000;
    private static long lastBackTime;

    public static boolean isExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            return true;
        }
        lastBackTime = now;
        ToastUtils.showText("再按一次退出程序");
        return false;
    }
}
