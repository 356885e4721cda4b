/*
 * Loads the city list off the main thread and publishes it as a map from nameLatter key to cities
 * for the picker fragment.
 */
package com.syratix.wyjk.ui.main.choose

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.zenlavia.framework.arch.BaseViewModel
import com.syratix.wyjk.model.CityModel

import io.reactivex.Single

class CityLoadViewModel : BaseViewModel() {
    private val wzCityLiveData: MutableLiveData<MutableMap<String, MutableList<CityModel>>> = MutableLiveData()

    /**
     * 加载城市列表
     */
    fun loadWZCity() {
        addRun(Single.fromCallable(CityListLoader)
            .compose(Io2MainTransformer())
            .subscribe { optional, _ ->
                val ret = mutableMapOf<String, MutableList<CityModel>>()
                // An empty Optional or a failed load posts nothing, so observers get no update;
                // the error argument of the callback is ignored.
                optional?.orNull()?.let {
                    it.directCityList?.forEach { model ->
                        val key = model.getNameLatter()
                        // Direct cities are grouped first, so within a key they come before cities
                        // from cityList. The map keeps no key order, and the fragment sorts it
                        // later.
                        ret[key] = ret[key] ?: mutableListOf()
                        ret[key]!!.add(model)
                    }
                    it.cityList?.forEach { data ->
                        data.list?.forEach { model ->
                            val key = model.getNameLatter()
                            ret[key] = ret[key] ?: mutableListOf()
                            ret[key]!!.add(model)
                        }
                    }
                    wzCityLiveData.postValue(ret)
                }
            }
        )
    }

    fun getWZCityLiveData(): LiveData<MutableMap<String, MutableList<CityModel>>> {
        return wzCityLiveData
    }
}
