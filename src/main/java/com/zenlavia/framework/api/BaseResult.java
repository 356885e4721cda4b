/*
 * Maps a server reply through Gson: the code, data and msg keys fill the first three fields, while
 * error is not bound to any JSON key.
 */
package com.zenlavia.framework.api;

import com.google.gson.annotations.SerializedName;

public class BaseResult<T> {

    @SerializedName("code")
    public int statusCode;

    @SerializedName("data")
    public T data;

    @SerializedName("msg")
    public String msg;

    public Throwable error;

    @Override
    public String toString() {
        return "BaseResult{" +
                "statusCode=" + statusCode +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", error=" + error +
                '}';
    }

    public boolean isSuccess() {
        // Only a code of 0 counts as success; a reply with no code key also leaves the int at 0.
        return statusCode == 0;
    }
}
