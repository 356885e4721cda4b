/*
 * Holds shared Rx transformers; io2main builds a fresh one on each call, typed to the stream's
 * element type.
 */
package com.zenlavia.framework.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public final class RxUtils {

    /**
     * One transformer for the four Rx stream types, so compose() takes it on any of them.
     */
    public interface SchedulerTransformer<T, R> extends ObservableTransformer<T, R>, FlowableTransformer<T, R>,
            SingleTransformer<T, R>, MaybeTransformer<T, R> {
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> SchedulerTransformer<T, T> io2main() {
        // One anonymous class implements all four interfaces, so compose() picks the apply
        // overload matching the stream type and a single call site works for Observable, Flowable,
        // Single and Maybe. Items pass through unchanged.
        return new SchedulerTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn puts the subscription, and with it the upstream work, on the io
                // pool; observeOn then moves every item, error and completion to the main thread,
                // so downstream callbacks may touch views. The other three overloads do the same.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public MaybeSource<T> apply(Maybe<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
