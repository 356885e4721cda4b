/*
 * Makes a stream of Optional<CityListResp> run its upstream work on the RxJava io scheduler and
 * deliver results on the Android main thread. Every override applies the same two steps to its
 * stream type. CityLoadViewModel uses the Single form, so CityListLoader reads the asset off the
 * main thread.
 */
package com.syratix.wyjk.ui.main.choose

import com.zenlavia.framework.utils.RxUtils
import com.zenlavia.framework.utils.optional.Optional

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

internal class Io2MainTransformer : RxUtils.SchedulerTransformer<Optional<CityListResp>, Optional<CityListResp>> {
    override fun apply(upstream: Maybe<Optional<CityListResp>>): MaybeSource<Optional<CityListResp>> {
        // subscribeOn sets where the source runs wherever it sits in the chain, while observeOn
        // switches the thread for everything after it, so the subscriber runs on the main thread.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Flowable<Optional<CityListResp>>): Publisher<Optional<CityListResp>> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Observable<Optional<CityListResp>>): ObservableSource<Optional<CityListResp>> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Single<Optional<CityListResp>>): SingleSource<Optional<CityListResp>> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
