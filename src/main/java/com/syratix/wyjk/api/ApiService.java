/*
 * Retrofit interface for the app's backend: every method POSTs a form-encoded body built from the
 * caller's string map and returns an RxJava Observable of the server's BaseHttpResult wrapper.
 * Endpoints cover answer and favorites lists, exam records and ranking, SMS login and logout,
 * captcha fetching and verification, device id registration and advert configuration. Relative
 * paths resolve against the base URL of the Retrofit instance that creates the service, such as
 * OldApi's. Each map entry becomes one form field, and nothing is sent until the returned
 * Observable is subscribed.
 */
package com.syratix.wyjk.api;

import com.my.httpapi.api.baseApi.BaseHttpResult;
import com.syratix.wyjk.api.entity.AdverConfigEntity;
import com.syratix.wyjk.api.entity.DeviceMod;
import com.syratix.wyjk.ui.login.model.CaptchaData;
import com.syratix.wyjk.ui.login.model.CaptchaValidData;
import com.syratix.wyjk.ui.login.model.LoginResponse;
import com.syratix.wyjk.ui.login.model.SendPicResponse;
import com.syratix.wyjk.ui.login.model.VerificationPicResponse;
import com.syratix.wyjk.ui.main.model.ErrResponse;
import com.syratix.wyjk.ui.main.model.RankResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {


    /**
     * answer/list and favorites/list decode into the same ErrResponse model, so one parser serves
     * both lists.
     */
    @POST("answer/list")
    @FormUrlEncoded()
    Observable<BaseHttpResult<ErrResponse>> answerList(@FieldMap() Map<String, String> maps);


    @POST("favorites/list")
    @FormUrlEncoded()
    Observable<BaseHttpResult<ErrResponse>> favoritesList(@FieldMap() Map<String, String> maps);


    /**
     * The favorites cancel, add and empty calls return only a Boolean inside the wrapper; callers
     * still need the wrapper's own status.
     */
    @POST("favorites/cancel")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> favoritesCancel(@FieldMap() Map<String, String> maps);

    @POST("favorites/add")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> favoritesAdd(@FieldMap() Map<String, String> maps);


    /**
     * login/sms is the only call returning LoginResponse; the SMS request is a separate call,
     * code() on phone/sms.
     */
    @POST("login/sms")
    @FormUrlEncoded()
    Observable<BaseHttpResult<LoginResponse>> login(@FieldMap() Map<String, String> maps);


    @POST("login/logout")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> logout(@FieldMap() Map<String, String> maps);


    @POST("login/cancel")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> loginCancel(@FieldMap() Map<String, String> maps);


    @POST("phone/sms")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> code(@FieldMap() Map<String, String> maps);

    @POST("exam/record")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> record(@FieldMap() Map<String, String> maps);

    @POST("exam/ranking")
    @FormUrlEncoded()
    Observable<BaseHttpResult<RankResponse>> rankList(@FieldMap() Map<String, String> maps);

    @POST("answer/empty")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> answerEmpty(@FieldMap() Map<String, String> maps);


    @POST("favorites/empty")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> favoritesEmpty(@FieldMap() Map<String, String> maps);


    @POST("answer/record")
    @FormUrlEncoded()
    Observable<BaseHttpResult<Boolean>> uploadErr(@FieldMap() Map<String, String> maps);

    /**
     * Each captcha step decodes into its own model: CaptchaData, VerificationPicResponse,
     * CaptchaValidData and SendPicResponse.
     */
    @POST("captcha/get")
    @FormUrlEncoded()
    Observable<BaseHttpResult<CaptchaData>> getCaptcha(@FieldMap() Map<String, String> maps);

    @POST("captcha/verify")
    @FormUrlEncoded()
    Observable<BaseHttpResult<VerificationPicResponse>> verificationPic(@FieldMap() Map<String, String> maps);

    @POST("captcha/tencent-verify")
    @FormUrlEncoded()
    Observable<BaseHttpResult<CaptchaValidData>> validCaptchaTc(@FieldMap() Map<String, String> maps);

    @POST("captcha/image")
    @FormUrlEncoded()
    Observable<BaseHttpResult<SendPicResponse>> sendPic(@FieldMap() Map<String, String> maps);

    /**
     * system/uuid is the only endpoint returning DeviceMod.
     */
    @POST("system/uuid")
    @FormUrlEncoded
    Observable<BaseHttpResult<DeviceMod>> requestDevice(@FieldMap Map<String, String> maps);

    @POST("")
    @FormUrlEncoded
    Observable<BaseHttpResult<ErrResponse>> getErr(@FieldMap Map<String, String> maps);

    /**
     * The only path with a version prefix; it resolves against the same base URL as the rest.
     */
    @POST("v1/advert/conf")
    @FormUrlEncoded
    Observable<BaseHttpResult<AdverConfigEntity>> getAdvertConfig(@FieldMap Map<String, String> maps);

}
