package com.syratix.wyjk.ui.login.model;

/**
 * Answer to a solved picture captcha: the ticket that allows an SMS request.
 */
public class VerificationPicResponse {
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
