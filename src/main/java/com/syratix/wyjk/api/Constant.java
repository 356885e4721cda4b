/*
 * Holds the app's fixed strings: base URLs, page links, captcha mode labels, platform tags and
 * keys. A static block also builds OCR_API and the TC_OCRS pairs by turning ScUtil.xor results
 * into strings once, when the class loads.
 */
package com.syratix.wyjk.api;

import android.util.Pair;

import com.syratix.wyjk.ui.uitls.ScUtil;

public class Constant {

    public static final String URL = "";

    /**
     * OldApi builds its Retrofit client on OLDURL.
     */
    public static final String OLDURL = "";


    /**
     * Both page links end in '?', so query parameters can be appended directly.
     */
    public static final String privacyPolicyUrl = "http://wap.app.example/single-page/privacy-policy?";

    public static final String userAgreementUrl = "http://wap.app.example/single-page/app-user-protocol?";

    public static final String feedbackUrl = "https://support.qq.com/product/300753";

    public static final String buglyAppId = "";

    public static final String PASS = "pass";

    public static final String CAPTCHA = "Captcha";

    public static final String TC = "TencentWaterproofWall";

    public static final String GEETEST = "";

    public static final String APPID = "";

    public static final String APPKEY = "";

    public static final String SP_UUID_KEY = "";

    public static final String POSTID = "";

    public static final String HWPlatform = "";

    /**
     * AppContext uses CLIENT_KEY as a key in its config map.
     */
    public static final String CLIENT_KEY = "";

    /**
     * Unlike PLATFORM, which is a bare value, this is a complete key=value pair.
     */
    public static final String platform = "platform=" + "12123jktk";

    public static final String PLATFORM = "ANDROID";

    public static final String TX007ID = "";

    /**
     * Two-slot array readable only inside this class.
     */
    private static final Pair<String, String>[] TC_OCRS;
    /**
     * Package-private, so only classes in the api package can read it.
     */
    static final String OCR_API;
    static{
        TC_OCRS = new Pair[2];
        // new String(byte[]) decodes the bytes that ScUtil.xor returns using the platform default
        // charset; every value below is built the same way.
        OCR_API = new String(
                ScUtil.xor(new byte[]{},
                new byte[]{})
        );
        TC_OCRS[0] = Pair.create("", "");
        TC_OCRS[0] = Pair.create(
                new String(ScUtil.xor(new byte[]{},
                        new byte[]{})),
                new String(ScUtil.xor(new byte[]{},
                        new byte[]{}))
        );
        TC_OCRS[1] = Pair.create(
                new String(ScUtil.xor(new byte[]{},
                        new byte[]{})),
                new String(ScUtil.xor(new byte[]{},
                        new byte[]{}))
        );

    }
}
