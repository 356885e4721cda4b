/*
 * Declares the login screen's contract in presenter, view and model roles. The presenter methods
 * take request parameter maps and start network calls. The view methods receive the parsed
 * results, the countdown ticks and the device record. The model adds nothing beyond
 * BaseModelInter.
 */
package com.syratix.wyjk.ui.login.Interface;

import com.my.httpapi.api.baseView.BaseModelInter;
import com.syratix.wyjk.api.entity.DeviceMod;
import com.syratix.wyjk.ui.login.model.CaptchaData;
import com.syratix.wyjk.ui.login.model.CaptchaValidData;
import com.syratix.wyjk.ui.login.model.LoginResponse;
import com.syratix.wyjk.ui.login.model.SendPicResponse;
import com.syratix.wyjk.ui.login.model.VerificationPicResponse;

import java.io.IOException;
import java.util.Map;

public interface ILogin {
    interface IPresenter {

        void getCaptcha();

        void login(Map<String, String> map);

        void validCaptchaTc(Map<String, String> map);

        void code(Map<String, String> map);

        void picSend(Map<String, String> map);

        void verSend(Map<String, String> map);

        /**
         * Stops the verification-code countdown that LoginPresenter.requestCode starts.
         */
        void timeEnd();

        void requestDevice(Map<String, String> map);
    }

    interface IView {
        void login(LoginResponse response) throws IOException;

        void getCaptcha(CaptchaData data)throws IOException;

        void validCaptchaTc(CaptchaValidData data) throws IOException;

        /**
         * Receives the remaining milliseconds on each one-second tick of the 60-second countdown.
         */
        void timeOnTick(long millisUntilFinished) throws IOException;

        void timeFinish() throws IOException;

        void geePic(SendPicResponse response) throws IOException;

        void verPic(VerificationPicResponse response) throws IOException;

        void geeData(String result) throws IOException;

        void isGee(Boolean bool) throws IOException;

        void getUUID(DeviceMod response) throws IOException;
    }

    //逻辑
    interface IModel extends BaseModelInter {
    }
}
