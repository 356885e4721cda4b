// Stand-in for the HTTP base library's response transformer: runs the call on io, delivers on the main
// thread and unwraps BaseHttpResult, failing with the server's message unless code is 0.
package com.my.httpapi.api.baseApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComTransformer<T> implements ObservableTransformer<BaseHttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseHttpResult<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .flatMap(r -> {
                    if (r.code != 0) {
                        String msg = r.msg == null || r.msg.isEmpty() ? "请求失败（" + r.code + "）" : r.msg;
                        return Observable.<T>error(new RuntimeException(msg));
                    }
                    // RxJava 2 cannot emit null, so a success without data is reported as an error.
                    if (r.data == null) return Observable.<T>error(new RuntimeException("服务器未返回数据"));
                    return Observable.just(r.data);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
