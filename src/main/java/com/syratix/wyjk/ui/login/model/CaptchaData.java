/*
 * Holds the server's answer to getCaptcha: verifyType, which showTCDialog branches on, and the
 * ticket forwarded when the type is pass.
 */
package com.syratix.wyjk.ui.login.model;

public class CaptchaData {
    private String ticket;
    private String verifyType;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
