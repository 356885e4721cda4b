package com.syratix.wyjk.ui.login.model;

/**
 * A picture captcha: the image as "data:image/png;base64,..." and the tag that names it.
 */
public class SendPicResponse {
    private String image;
    private String tag;

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }
}
