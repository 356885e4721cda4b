/*
 * Describes a load result for the UI as a status, optional data and message, plus a first-load
 * flag, payload and error code, usually built through the companion factories. The check methods
 * compare status by identity against the enum constants.
 */
package com.zenlavia.framework.vo

import android.text.TextUtils
import com.zenlavia.framework.api.BaseResult

/**
 * 用来描述状态的类
 */
data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    private val isFirst: Boolean=false,
    val payload: Any? = null,
    val errorCode: Int = 0
) {

    /**
     * 成功
     */
    fun isOk(): Boolean {
        return status === Status.SUCCESS
    }

    /**
     * 是否在加载中
     */
    fun inLoading(): Boolean {
        return status === Status.LOADING
    }

    /**
     * 错误
     */
    fun hasError(): Boolean {
        return status === Status.ERROR
    }

    /**
     * 是否存在数据
     */
    fun haveData(): Boolean {
        return data != null
    }

    fun isFirst(): Boolean {
        return isFirst
    }

    companion object {

        /**
         * Only the success factory carries a payload. The error and loading factories leave it
         * null.
         */
        fun <T> success(data: T, isFirst: Boolean=false, payload: Any? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null,isFirst,payload)
        }

        fun <T> error(msg: String?, data: T? = null,isFirst: Boolean=false): Resource<T> {
            return Resource(Status.ERROR, data, msg,isFirst)
        }

        fun <T> error(baseResult: BaseResult<*>?, isFirst: Boolean=false): Resource<T> {
            // A null result, or one with an empty msg, falls back to the text "error" and drops
            // the status code, so errorCode stays 0.
            if (null == baseResult || TextUtils.isEmpty(baseResult.msg)) {
                return error("error", null,isFirst)
            }
            return Resource(
                Status.ERROR,
                null,
                baseResult.msg ,
                isFirst,
                errorCode  = baseResult.statusCode
            )
        }

        /**
         * A loading resource never has a message and always has isFirst false.
         */
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
