/*
 * Holds the app's practice settings: a config object is kept as JSON in the cache under one key,
 * and every load or save posts its converted context to one shared live-data holder that callers
 * read directly or observe.
 */
package com.syratix.wyjk.core

import android.arch.lifecycle.LiveData
import com.zenlavia.framework.arch.SingleLiveData
import com.syratix.wyjk.db.DBHelper
import com.syratix.wyjk.model.LocalConfig
import com.syratix.wyjk.model.PracticeContext
import com.syratix.wyjk.model.toPracticeContext
import com.syratix.wyjk.utils.JsonKit
import com.syratix.wyjk.utils.Tools

object App {
    private const val KEY_CONFIG = "key_user_practice_type"


    @JvmStatic
    var daoSession: DBHelper? = null
    private val liveData = SingleLiveData<PracticeContext?>()

    fun loadConfig() {
        // postValue hands the value to the main thread later, so getPracticeContext can still
        // return the old value right after this call.
        liveData.postValue(readLocalConfig()?.toPracticeContext())
    }

    private fun readLocalConfig(): LocalConfig? {
        return try {
            JsonKit.GSON.fromJson(Tools.getCache().getString(KEY_CONFIG), LocalConfig::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun saveConfig(localConfig: LocalConfig) {
        Tools.getCache().put(KEY_CONFIG, JsonKit.GSON.toJson(localConfig))
        liveData.postValue(localConfig.toPracticeContext())
    }

    @JvmStatic
    fun getPracticeContext(): PracticeContext? {
        return liveData.value
    }

    fun getPracticeContextLiveData(): LiveData<PracticeContext?> {
        return liveData
    }

}
