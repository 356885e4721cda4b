/*
 * Starts the app by loading the saved practice config and opening the local database. On first
 * launch, the bundled database file is copied from the assets on a background thread before the
 * helper is created. The result is only logged on the main thread. On later launches, the helper
 * is created straight away. Callers must allow for daoSession being null until the first-launch
 * copy ends.
 */
package com.syratix.wyjk.core

import android.content.Context
import com.zenlavia.framework.utils.AssetUtils
import com.zenlavia.framework.utils.RxUtils
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.db.JKDbHelper
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceMaybeObserver
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import timber.log.Timber

object AppInitializer {
    private const val DB_WYJK = "wyjk_new_3.db"

    @JvmStatic
    fun init(context: Context) {
        App.loadConfig()

        val dbFile = AppContext.getContext().getDatabasePath(DB_WYJK)
        // The bundled copy is written out only when the database file is missing. Otherwise the
        // existing file is opened at once on the calling thread.
        if (!dbFile.exists()) {
            // first launch: copy the bundled database out of the assets in the background
            val task = Maybe.fromCallable {
                AssetUtils.copy(AppContext.getContext(), DB_WYJK, dbFile)
                // On first launch, daoSession stays null until this background step finishes. Code
                // that reads it right after init returns will see null.
                App.daoSession = JKDbHelper(AppContext.getContext())
                true
            }

            // All four overloads of the transformer run the work on the io scheduler and deliver
            // on the main thread. Only the Maybe overload is used by this chain.
            task.compose<Boolean>(object : RxUtils.SchedulerTransformer<Boolean, Boolean> {
                override fun apply(upstream: Maybe<Boolean>): MaybeSource<Boolean> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }

                override fun apply(upstream: Flowable<Boolean>): Publisher<Boolean> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }

                override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }

                override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            })
                .subscribe(object : ResourceMaybeObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        Timber.e("first init " + t)
                    }

                    // A failed copy or open is only logged, and daoSession then stays null.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onComplete() {

                    }
                })
        } else {
            App.daoSession = JKDbHelper(AppContext.getContext())
        }

    }
}
