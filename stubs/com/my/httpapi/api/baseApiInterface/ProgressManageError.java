// Stand-in for the HTTP base library's error callback: receives the failure message.
package com.my.httpapi.api.baseApiInterface;

public interface ProgressManageError {
    void onError(String msg);
}
