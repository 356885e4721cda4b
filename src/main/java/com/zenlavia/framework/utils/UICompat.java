/*
 * Thin dp-to-pixel converters that hand both float and int inputs to SizeUtils.
 */
package com.zenlavia.framework.utils;

import com.blankj.utilcode.util.SizeUtils;

public final class UICompat {

    //dp转px
    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    //dp转px
    public static int dp2px(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
