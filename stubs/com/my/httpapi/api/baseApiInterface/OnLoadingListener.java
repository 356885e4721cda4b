// Stand-in for the HTTP base library's success callback: receives the unwrapped response data.
package com.my.httpapi.api.baseApiInterface;

import java.io.IOException;

public interface OnLoadingListener<T> {
    void onLoading(T data) throws IOException;
}
