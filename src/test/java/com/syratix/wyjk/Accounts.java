package com.syratix.wyjk;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syratix.wyjk.stub.ApiServer;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.syratix.wyjk.AppHost.SERVER;
import static com.syratix.wyjk.AppHost.settle;

/** Steps the server tests share: the main screen with a saved licence, logging in, other users' calls. */
final class Accounts {

    private Accounts() {
    }

    /** Main screen, then its "ll_setting" to the user's page. */
    static Activity minePage() {
        return minePage(AppHost.mainScreen("xc"));
    }

    static Activity minePage(Activity main) {
        main.findViewById(R.id.ll_setting).performClick();
        return AppHost.follow();
    }

    /** From the main screen to the user's page, whose header opens login; returns the user's page. */
    static Activity loggedIn(Activity main, String phone) {
        Activity mine = minePage(main);
        mine.findViewById(R.id.rl_mine_top).performClick();
        logIn(AppHost.follow(), phone);
        return mine;
    }

    /** Logs in on the open LoginActivity as a user would: get code, read it from the server's log, agree, log in. */
    static void logIn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        settle(() -> SERVER.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(SERVER.lastSmsCode(phone));
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_login).performClick();
        settle(login::isFinishing);
    }

    static String token() {
        return MMKV.defaultMMKV().decodeString("token");
    }

    /** A signed call to the server as another client would make it; returns its "data". */
    static JsonElement call(String path, String... keyValues) {
        JsonObject body = reply(path, keyValues);
        if (body.get("code").getAsInt() != 0) {
            throw new AssertionError(path + ": " + body.get("msg").getAsString());
        }
        return body.get("data");
    }

    /** The server's whole answer {"code", "msg", "data"} to a signed call. */
    static JsonObject reply(String path, String... keyValues) {
        Map<String, String> params = new TreeMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        form.add("sign", ApiServer.sign(params, ""));
        Request request = new Request.Builder().url("http://localhost:" + SERVER.port() + "/" + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user, logged in straight at the server; returns the token. */
    static String otherUser(String phone) {
        String uuid = call("system/uuid").getAsJsonObject().get("uuid").getAsString();
        String ticket = call("captcha/get", "uuid", uuid).getAsJsonObject().get("ticket").getAsString();
        call("phone/sms", "mobile", phone, "ticket", ticket);
        return call("login/sms", "mobile", phone, "code", SERVER.lastSmsCode(phone)).getAsJsonObject().get("token").getAsString();
    }
}
