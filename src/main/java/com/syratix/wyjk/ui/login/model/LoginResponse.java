/*
 * Carries the account returned by login, filled by Gson from the JSON keys named in the
 * annotations, and passes between Android components as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, with each boolean stored as one
 * byte.
 */
package com.syratix.wyjk.ui.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginResponse implements Parcelable {

    @SerializedName("username")
    public String userName;// 用户名
    @SerializedName("nickname")
    public String nickName;// 昵称
    /**
     * Either an isSetPwd or an isSetPass key in the JSON fills this field.
     */
    @SerializedName(value = "isSetPwd", alternate = "isSetPass")
    public boolean isSetPwd;// 是否有设定密码 用户的密码
    @SerializedName("mobile")
    public String mobile;// 手机号
    @SerializedName("headImg")
    public String headImg;

    /**
     * Stays "default" when the JSON has no alias key, since Gson builds the object through the
     * no-argument constructor.
     */
    @SerializedName("alias")
    public String userAlias = "default";// 用户别名 用户别名是:default时取默认
    @SerializedName("token")
    public String token;// 账户验证唯一标示

    @SerializedName("wechatBind")
    public boolean wechatBind = false;

    public LoginResponse() {
    }

    protected LoginResponse(Parcel in) {
        userName = in.readString();
        nickName = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for isSetPwd.
        isSetPwd = in.readByte() != 0;
        mobile = in.readString();
        headImg = in.readString();
        userAlias = in.readString();
        token = in.readString();
        wechatBind = in.readByte() != 0;
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    /**
     * 获得头像地址
     *
     * @return 头像地址，为空时返回空字符串
     */
    public String getHeadImg() {
        // Returns "" instead of null so callers need no null check; writeToParcel still writes the
        // raw field, so a null survives parceling.
        return headImg == null ? "" : headImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeByte((byte) (isSetPwd ? 1 : 0));
        dest.writeString(mobile);
        dest.writeString(headImg);
        dest.writeString(userAlias);
        dest.writeString(token);
        dest.writeByte((byte) (wechatBind ? 1 : 0));
    }
}
