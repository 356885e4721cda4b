/*
 * Runs the phone-number login screen: the user enters a phone number, requests an SMS code, enters
 * it, ticks the agreement box and submits. LoginPresenter does the network work and calls back
 * into the ILogin.IView methods here. Requesting a code first makes sure a device id is stored,
 * then runs one of three verification flows: the captcha dialog via showTCDialog, a Geetest
 * ticket, or the picture dialog. Each flow ends in presenter.requestCode with the phone number and
 * a ticket. A successful login saves the token and profile to MMKV, posts InfoEvent and RankEvent,
 * and finishes; leaving any other way posts RankFinishEvent.
 */
package com.syratix.wyjk.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseView.BaseMVPActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.entity.DeviceMod;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.ui.login.Dialog.PicVerificationDialog;
import com.syratix.wyjk.ui.login.Interface.ILogin;
import com.syratix.wyjk.ui.login.Presenter.LoginPresenter;
import com.syratix.wyjk.ui.login.model.CaptchaData;
import com.syratix.wyjk.ui.login.model.CaptchaValidData;
import com.syratix.wyjk.ui.login.model.LoginResponse;
import com.syratix.wyjk.ui.login.model.SendPicResponse;
import com.syratix.wyjk.ui.login.model.VerificationPicResponse;
import com.syratix.wyjk.ui.main.WebViewActivity;
import com.syratix.wyjk.ui.main.event.InfoEvent;
import com.syratix.wyjk.ui.main.event.RankEvent;
import com.syratix.wyjk.ui.main.event.RankFinishEvent;
import com.syratix.wyjk.ui.splash.SplashController;
import com.syratix.wyjk.utils.GeetestUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ViewL(R.layout.layout_login)
public class LoginActivity extends BaseMVPActivity<LoginPresenter, BaseMVPActivity> implements ILogin.IView {
    private EditText etPhone ,etCode;
    private TextView tvClosed, tvLogin,tvCode,tvXieyi,tvYinsi;
    private ImageView ivCheck;
    private SplashController splashController;

    @Override
    protected String showTitle() {
        return null;
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    /**
     * isCheck mirrors the agreement checkbox and blocks login until it is ticked. isGee is set by
     * the presenter through isGee() and tells destroy() whether Geetest must be released.
     */
    private boolean isCheck=false,isGee=false;
    @Override
    protected void initData(Bundle savedInstance) {
        initView();
        initData();
    }

    /**
     * Back is routed through close(), so a RankFinishEvent is posted just as when the close button
     * is tapped.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void destroy(){
        // Stops the presenter's countdown so it stops calling timeOnTick and timeFinish on this
        // view, and releases Geetest only if that flow was reported as used.
        presenter.timeEnd();
        if(isGee){
            GeetestUtils.onDestroy();
        }
    }

    private void initView(){
        etPhone=findViewById(R.id.et_phone);
        etCode=findViewById(R.id.et_code);
        tvClosed=findViewById(R.id.tv_closed);
        tvLogin=findViewById(R.id.tv_login);
        ivCheck=findViewById(R.id.iv_check);
        tvCode=findViewById(R.id.tv_code);
        tvXieyi=findViewById(R.id.tv_xieyi);
        tvYinsi=findViewById(R.id.tv_yinsi);
    }

    private void initData(){
        splashController = new SplashController(this.getApplicationContext(), null);
        // Any stored token is cleared on entry, so the user counts as logged out until login()
        // writes a new one. The last phone number saved by login() is prefilled, with the cursor
        // placed at its end.
        MMKV.defaultMMKV().encode("token","");
        String  phone=MMKV.defaultMMKV().decodeString("phone");
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
        tvClosed.setOnClickListener(v->close());
        tvXieyi.setOnClickListener(v->gotoWebView("用户协议"));
        tvYinsi.setOnClickListener(v->gotoWebView("隐私政策"));
        tvLogin.setOnClickListener(v->{
            // Checks run in the order phone, code, agreement, and the first failure shows its
            // toast and stops. For example, an empty phone number never reaches the agreement
            // check.
            String phone1=etPhone.getText().toString(),code=etCode.getText().toString();
            if(TextUtils.isEmpty(phone1)){
                Toast.show("请输入手机号码");
                return;
            }
            if(TextUtils.isEmpty(code)){
                Toast.show("请输入验证码");
                return;
            }
            if(!isCheck){
                Toast.show("请勾选用户协议和隐私政策");
                return;
            }
            requestLogin(phone1,code);
        });
        tvCode.setOnClickListener(v->{
            if(TextUtils.isEmpty(etPhone.getText().toString())){
                Toast.show("请输入手机号码");
                return;
            }
            // A device id under "_d_id" is needed before a captcha. If none is stored, the device
            // info is sent first, and getUUID() continues with getCaptcha() once the id arrives.
            if(TextUtils.isEmpty(SPUtils.getInstance().getString("_d_id"))){
                presenter.requestDevice(RequestParameter.generate().addAll(splashController.getDeviceInfoMap()).getUUIDParams());
            }else{
                presenter.getCaptcha();
            }
        });
        ivCheck.setOnClickListener(v->{
            if(isCheck){
                isCheck=false;
                ivCheck.setBackgroundResource(R.drawable.login_single_nor);
            }else{
                isCheck=true;
                ivCheck.setBackgroundResource(R.drawable.login_single);
            }
        });
    }

    private void close(){
        EventBus.getDefault().post(new RankFinishEvent());
        finish();
    }
    private void gotoWebView(String type){
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        intent(WebViewActivity.class,map);
    }

    private void requestLogin(String phone,String code){
        Map<String,String> map=new HashMap<>();
        map.put("mobile",phone);
        map.put("code",code);
        presenter.login(map);
    }
    @Override
    public void timeOnTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59500 ms shows "59秒". The button stays grey and
        // unclickable until timeFinish() restores it.
        tvCode.setText(millisUntilFinished/1000+"秒");
        tvCode.setClickable(false);
        tvCode.setTextColor(getResources().getColor(R.color.color_808080));
    }

    @Override
    public void timeFinish() {
        tvCode.setText("重新获取验证码");
        tvCode.setClickable(true);
        tvCode.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void getCaptcha(CaptchaData captchaData) {
        // Shows the captcha dialog for the phone number currently in the field; a passed check
        // comes back through validCaptchaTc().
        presenter.showTCDialog(captchaData,etPhone.getText().toString());
    }

    @Override
    public void validCaptchaTc(CaptchaValidData validData) {
        // The ticket from the passed captcha is sent along with the SMS code request, which
        // presumably starts the countdown shown by timeOnTick.
        presenter.requestCode(etPhone.getText().toString(),validData.getTicket());
    }

    @Override
    public void login(LoginResponse response) {
        // The stored phone number is read back by initData() on the next visit to prefill the
        // field.
        MMKV.defaultMMKV().encode("token",response.token);
        MMKV.defaultMMKV().encode("name",response.userName);
        MMKV.defaultMMKV().encode("nickname",response.nickName);
        MMKV.defaultMMKV().encode("headImg",response.headImg);
        MMKV.defaultMMKV().encode("phone",etPhone.getText().toString());
        EventBus.getDefault().post(new InfoEvent());
        EventBus.getDefault().post(new RankEvent());
        finish();
    }

    @Override
    public void isGee(Boolean bo) {
        isGee=bo;
    }

    @Override
    public void geeData(String ticket) {
        // Geetest path: its ticket goes straight to the SMS code request, like the captcha and
        // picture tickets.
        presenter.requestCode(etPhone.getText().toString(),ticket);
    }

    @Override
    public void geePic(SendPicResponse response) {
        // The server's image is shown, and the digits the user types are sent to verSend together
        // with the server's tag. verPic() then requests the SMS code with the ticket returned.
        new PicVerificationDialog.Builder(this)
                .setPicStr(response.getImage())
                .setPositiveButton(s -> {
                    Map map=new HashMap<>();
                    map.put("tag",response.getTag());
                    map.put("code",s);
                    presenter.verSend(map);
                })
                .create()
                .show();
    }

    @Override
    public void verPic(VerificationPicResponse response) {
        presenter.requestCode(etPhone.getText().toString(),response.getTicket());
    }

    @Override
    public void getUUID(DeviceMod mod) {
        // A null response or empty uuid stores nothing and stops the flow here, so the user has to
        // tap the code button again.
        if(mod!=null&&!TextUtils.isEmpty(mod.uuid)){
            SPUtils.getInstance().put("_d_id",mod.uuid);
            presenter.getCaptcha();
        }
    }
}
