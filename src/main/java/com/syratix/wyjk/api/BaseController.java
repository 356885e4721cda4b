/*
 * Base class for request controllers: it owns one CompositeDisposable, builds ComObserver
 * subscribers that are handed that container and the context, and runs each Observable through
 * ComTransformer before subscribing. Subclasses pair subscribe with one of the request overloads
 * and call destory when finished, which clears the container and nulls the field.
 */
package com.syratix.wyjk.api;

import android.app.AlertDialog;
import android.content.Context;

import com.my.httpapi.api.baseApi.ComObserver;
import com.my.httpapi.api.baseApi.ComTransformer;
import com.my.httpapi.api.baseApiInterface.OnLoadingListener;
import com.my.httpapi.api.baseApiInterface.ProgressManageError;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class BaseController {

    protected Context context;

    protected CompositeDisposable mCompositeDisposable;
    public BaseController(Context context) {
        this.context = context;

        // The field is always null at this point, so every controller starts with its own
        // container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    protected void destory() {
        if (mCompositeDisposable != null) {
            // clear disposes the held subscriptions but keeps the container usable; the field is
            // then nulled, so request calls made after destory hand ComObserver a null container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }


    protected void subscribe(Observable observable,ComObserver comObserver){
        // The raw Observable and ComObserver types leave the payload type unchecked at compile
        // time.
        observable.compose(new ComTransformer<>()).subscribe(comObserver);
    }

    protected ComObserver request(OnLoadingListener onLoadingListener) {
        // The single-listener form passes true for cancel.
        return request(onLoadingListener, true);
    }

    protected ComObserver request(OnLoadingListener onLoadingListener, boolean cancel) {
        return new ComObserver<>(mCompositeDisposable, onLoadingListener, context, cancel);
    }

    /**
     * The AlertDialog overloads always pass true as the last flag.
     */
    protected ComObserver request(OnLoadingListener onLoadingListener, AlertDialog alertDialog) {
        return new ComObserver<>(mCompositeDisposable, onLoadingListener, alertDialog, context, true);
    }

    protected ComObserver request(OnLoadingListener onLoadingListener, ProgressManageError progressManageError) {
        // existException defaults to true.
        return request(onLoadingListener, progressManageError, true);
    }

    protected ComObserver request(OnLoadingListener onLoadingListener, ProgressManageError progressManageError, boolean existException) {
        return new ComObserver<>(mCompositeDisposable, onLoadingListener, progressManageError, context, existException);
    }

    protected ComObserver request(OnLoadingListener onLoadingListener, AlertDialog alertDialog, ProgressManageError progressManageError) {
        return new ComObserver<>(mCompositeDisposable, onLoadingListener, alertDialog, progressManageError, context, true);
    }
}
