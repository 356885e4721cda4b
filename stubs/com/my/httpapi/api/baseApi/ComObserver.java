// Stand-in for the HTTP base library's observer: hands data to an OnLoadingListener, reports errors by toast
// and/or ProgressManageError, shows an optional loading dialog and registers itself in a CompositeDisposable.
package com.my.httpapi.api.baseApi;

import android.app.AlertDialog;
import android.content.Context;

import com.my.httpapi.api.baseApiInterface.OnLoadingListener;
import com.my.httpapi.api.baseApiInterface.ProgressManageError;
import com.my.httpapi.api.baseUtils.Toast;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ComObserver<T> implements Observer<T> {

    private final CompositeDisposable disposables;
    private final OnLoadingListener<T> listener;
    private final AlertDialog dialog;
    private final ProgressManageError error;
    private final Context context;
    private final boolean toastError;
    private Disposable disposable;

    public ComObserver(CompositeDisposable disposables, OnLoadingListener<T> listener, Context context, boolean toastError) {
        this(disposables, listener, null, null, context, toastError);
    }

    public ComObserver(CompositeDisposable disposables, OnLoadingListener<T> listener, AlertDialog dialog, Context context, boolean toastError) {
        this(disposables, listener, dialog, null, context, toastError);
    }

    public ComObserver(CompositeDisposable disposables, OnLoadingListener<T> listener, ProgressManageError error, Context context, boolean toastError) {
        this(disposables, listener, null, error, context, toastError);
    }

    public ComObserver(CompositeDisposable disposables, OnLoadingListener<T> listener, AlertDialog dialog,
                       ProgressManageError error, Context context, boolean toastError) {
        this.disposables = disposables;
        this.listener = listener;
        this.dialog = dialog;
        this.error = error;
        this.context = context;
        this.toastError = toastError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (disposables != null) disposables.add(d);
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException ignored) {
                // the window may already be gone (activity finishing)
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (listener == null) return;
        try {
            listener.onLoading(t);
        } catch (IOException e) {
            fail(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void fail(Throwable e) {
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        if (toastError) {
            if (context != null) android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
            else Toast.show(msg);
        }
        if (error != null) error.onError(msg);
    }

    private void finish() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // window already detached
            }
        }
        if (disposables != null && disposable != null) disposables.delete(disposable);
    }
}
