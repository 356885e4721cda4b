// Stand-in for the HTTP base library's response envelope {"code":0,"msg":"...","data":...}; code 0 is success.
package com.my.httpapi.api.baseApi;

public class BaseHttpResult<T> {
    int code;
    String msg;
    T data;
}
