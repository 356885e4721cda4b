/*
 * Drives the phone-login flow. getCaptcha asks the server which check to apply, and showTCDialog
 * branches on the returned verify type to a TCaptchaDialog, a direct code request, a GeeTest check
 * or a picture captcha. Each call hands its map to RequestLoginModel and routes the typed result
 * back to LoginActivity through request(). Some methods sign the map with RequestParameter; others
 * expect an already signed map. A single 60-second CountDownTimer starts when a code is requested
 * and reports each second to the view until it finishes or timeEnd cancels it.
 */
package com.syratix.wyjk.ui.login.Presenter;

import android.os.CountDownTimer;

import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseView.BasePresenter;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.syratix.wyjk.api.entity.DeviceMod;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.ui.login.Interface.ILogin;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.login.model.CaptchaData;
import com.syratix.wyjk.ui.login.model.CaptchaValidData;
import com.syratix.wyjk.ui.login.model.LoginResponse;
import com.syratix.wyjk.ui.login.model.RequestLoginModel;
import com.syratix.wyjk.ui.login.model.SendPicResponse;
import com.syratix.wyjk.ui.login.model.VerificationPicResponse;
import com.syratix.wyjk.utils.GeetestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginActivity, RequestLoginModel> implements ILogin.IPresenter {
    /**
     * The dialog reports its JSON result here, and handleCallback turns a pass into a server-side
     * ticket check.
     */
    public TCaptchaVerifyListener captchaVerifyListener = ret -> handleCallback(ret);
    /**
     * Counts 60000 ms down in 1000 ms steps; this one instance is shared by requestCode, which
     * starts it, and timeEnd, which cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getView().timeOnTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            getView().timeFinish();
        }
    };

    @Override
    public void getCaptcha() {
        // Sends only the common signed parameters, with no caller values.
        Map data = RequestParameter.generate().getSingedParams();
        model.getCaptcha(data, request(o -> getView().getCaptcha((CaptchaData) o)));
    }

    @Override
    public void validCaptchaTc(Map<String, String> map) {

        // The private overload signs the map before calling this, so no signing happens here.
        model.validCaptchaTc(map, request(o -> getView().validCaptchaTc((CaptchaValidData) o)));
    }

    @Override
    public void code(Map<String, String> map) {
        // A successful send only shows a toast; the response value is not used.
        model.code(map, request(o -> Toast.show("验证码发送成功")));
    }

    @Override
    public void picSend(Map<String, String> map) {
        model.picSend(map, request(o -> getView().geePic((SendPicResponse) o)));
    }

    @Override
    public void verSend(Map<String, String> map) {
        // Unlike picSend, verSend signs the caller's map itself before sending.
        Map data = RequestParameter.generate().getSingedParams(map);
        model.verSend(data, request(o -> getView().verPic((VerificationPicResponse) o)));
    }

    @Override
    public void login(Map<String, String> map) {
        Map data = RequestParameter.generate().getSingedParams(map);
        model.login(data, request(o -> getView().login((LoginResponse) o)));
    }

    @Override
    public void timeEnd() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void requestDevice(Map<String, String> params) {
        model.requestDevice(params, request(o -> getView().getUUID((DeviceMod) o)));
    }

    /**
     * 显示腾讯验证码
     *
     * @param captchaData
     */
    public void showTCDialog(CaptchaData captchaData, String phone) {
        // The verify type picks the flow. TencentWaterproofWall opens the dialog. pass already
        // carries a ticket, so the code is requested at once. geeTest starts GeetestUtils and
        // flags the view. Captcha fetches a picture. Any other value, null included, is treated as
        // a blocked number.
        if ("TencentWaterproofWall".equals(captchaData.getVerifyType())) {
            /**
             * 手机验证码被禁
             * 带腾讯验证码
             */
            TCaptchaDialog captchaDialog = new TCaptchaDialog(getView(), "YOUR_TCAPTCHA_APP_ID", captchaVerifyListener, null);
            // The outcome arrives later through captchaVerifyListener, not from show().
            captchaDialog.show();

        } else if ("pass".equals(captchaData.getVerifyType())) {
            requestCode(phone, captchaData.getTicket());
        } else if ("geeTest".equals(captchaData.getVerifyType())) {
            GeetestUtils.customVerity(getView(), null, 1);
            getView().isGee(true);
        } else if ("Captcha".equals(captchaData.getVerifyType())) {
            requestPic();
        } else {
            Toast.show("手机号码被禁，无法发送验证码");
        }
    }

    /**
     * Packs the dialog's appid, ticket and randstr under the keys the server expects and signs
     * them before the public validCaptchaTc sends them.
     */
    private void validCaptchaTc(String aid, String ticket, String randstr) {
        Map<String, String> map = new HashMap<>();
        map.put("ticket", ticket);
        map.put("aid", aid);
        map.put("randstr", randstr);
        validCaptchaTc(RequestParameter.generate().getSingedParams(map));
    }

    public void requestCode(String phone, String ticket) {
        // The countdown starts before the request is sent, so it keeps running even if the send
        // fails.
        timer.start();
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("mobile", phone);
        codeMap.put("codeType", "1");
        codeMap.put("ticket", ticket);
        code(RequestParameter.generate().getSingedParams(codeMap));
    }

    public void requestPic() {
        picSend(RequestParameter.generate().getSingedParams());
    }

    private void handleCallback(JSONObject ret) {
        try {
            // A ret of 0 means the user passed. -1001 is shown as a load error and any other value
            // as not verified, with the whole JSON in the toast.
            int retCode = ret.getInt("ret");
            if (retCode == 0) {
                String ticket = ret.getString("ticket");//值  The ticket value to be verified.
                //验证业务票据，并从返回结果中获取验证结果信息（用户判断是否正常），和用于对抗刷票的的信息
                String appid = ret.getString("appid");
                String randstr = ret.getString("randstr");
                validCaptchaTc(appid, ticket, randstr);
            } else if (retCode == -1001) {
                //显示失败提示
                Toast.show(String.format("验证码加载错误:%s", ret.toString()));
            } else {
                //显示失败提示
                Toast.show(String.format("用戶(可能)关闭验证码未验证成功:%s", ret.toString()));
            }
        } catch (Exception e) {
            // A missing key or wrong type in the JSON throws JSONException and ends here, so the
            // user sees no message.
            e.printStackTrace();
        }

    }


}
