package com.syratix.wyjk.ui.share;

/**
 * Share keys; left empty in this build, like the keys in api.Constant.
 */
public class ShareHelper {
    public static final String WX_APP_ID = "";
    public static final String WX_APP_Secret_key = "";
}
