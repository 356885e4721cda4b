/*
 * Turns each login-screen request into a call on the service from Api.getApi(). It passes the
 * resulting RxJava stream through the inherited comTransformer and subscribes the caller's
 * ComObserver, which LoginPresenter builds with request(). No method alters the map or keeps
 * state, so the presenter alone sets the order of calls.
 */
package com.syratix.wyjk.ui.login.model;

import com.my.httpapi.api.baseApi.ComObserver;
import com.my.httpapi.api.baseView.BaseModel;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.DeviceMod;
import com.syratix.wyjk.ui.login.Interface.ILogin;

import java.util.Map;

public class RequestLoginModel extends BaseModel implements ILogin.IModel {

    public void getCaptcha(Map<String, String> map, ComObserver<CaptchaData> observer) {
        Api.getApi().getCaptcha(map).compose(comTransformer).subscribe(observer);
    }

    public void validCaptchaTc(Map<String, String> map, ComObserver<CaptchaValidData> observer) {
        Api.getApi().validCaptchaTc(map).compose(comTransformer).subscribe(observer);
    }

    public void code(Map<String, String> map, ComObserver<Boolean> observer) {
        Api.getApi().code(map).compose(comTransformer).subscribe(observer);
    }
    public void login(Map<String, String> map, ComObserver<LoginResponse> observer) {
        Api.getApi().login(map).compose(comTransformer).subscribe(observer);
    }
    public void picSend( Map<String, String> map, ComObserver<SendPicResponse> observer) {
        // picSend and verSend map to the service calls sendPic and verificationPic, whose names
        // differ from these methods.
        Api.getApi().sendPic(map).compose(comTransformer).subscribe(observer);
    }

    public void verSend( Map<String, String> map, ComObserver<VerificationPicResponse> observer) {
        Api.getApi().verificationPic(map).compose(comTransformer).subscribe(observer);
    }

    public void requestDevice(Map<String, String> map, ComObserver<DeviceMod> observer) {
        Api.getApi().requestDevice(map).compose(comTransformer).subscribe(observer);
    }
}
