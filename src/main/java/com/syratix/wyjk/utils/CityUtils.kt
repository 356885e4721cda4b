/*
 * Resolves a city name through LocManager.getCityInfo, running the lookup on the IO scheduler and
 * handling the result on the main thread, then writes the area code and city name into the
 * caller's LocalConfig. The subscription is discarded, so the config changes asynchronously after
 * allCity returns and cannot be cancelled.
 */
package com.syratix.wyjk.utils

import android.annotation.SuppressLint
import com.zenlavia.framework.utils.RxUtils
import com.zenlavia.framework.utils.optional.Optional
import com.syratix.wyjk.core.location.LocManager
import com.syratix.wyjk.model.AmapCityModel
import com.syratix.wyjk.model.LocalConfig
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

/**
 * @Description 通过高德地图获取地区code
 */
@SuppressLint("CheckResult")
class CityUtils {
    fun allCity(city:String,currentLocalConfig:LocalConfig) {
        LocManager.getInstance().getCityInfo(city)
                .compose(object : RxUtils.SchedulerTransformer<Optional<AmapCityModel>, Optional<AmapCityModel>> {
                    override fun apply(upstream: Maybe<Optional<AmapCityModel>>): MaybeSource<Optional<AmapCityModel>> {
                        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    }

                    override fun apply(upstream: Flowable<Optional<AmapCityModel>>): Publisher<Optional<AmapCityModel>> {
                        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    }

                    override fun apply(upstream: Observable<Optional<AmapCityModel>>): ObservableSource<Optional<AmapCityModel>> {
                        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    }

                    override fun apply(upstream: Single<Optional<AmapCityModel>>): SingleSource<Optional<AmapCityModel>> {
                        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    }
                })
                .subscribe { cityModel: Optional<AmapCityModel>?, error: Throwable? ->
                    cityModel?.orNull()?.run {
                        // A null or non-numeric adCode becomes 0; "110000" becomes 110000. The run
                        // block returns Unit, so the elvis branch prints the error only when the
                        // Optional is absent or empty. An empty result with no error changes
                        // nothing.
                        currentLocalConfig.areaCode = this.adCode?.toIntOrNull() ?: 0
                        currentLocalConfig.cityName = city
                    } ?: error?.printStackTrace()
                }


    }


}
