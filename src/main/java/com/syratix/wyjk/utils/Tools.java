package com.syratix.wyjk.utils;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

public class Tools {

    /**
     * The app's small key-value cache, kept across restarts.
     */
    public static SPUtils getCache() {
        return SPUtils.getInstance();
    }

    /**
     * Seconds as minutes and seconds, e.g. 2700 gives "45:00" and 65 gives "01:05".
     */
    public static String formatSecondTime(Number seconds) {
        long s = seconds.longValue();
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
