package com.syratix.wyjk.ui.login.model;

/**
 * Result of the server-side check of a captcha: the ticket that allows an SMS request.
 */
public class CaptchaValidData {
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
