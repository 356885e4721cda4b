/*
 * Holds practice progress counts for the subject home screen. It posts an empty CountPractice when
 * created. It then recomputes the total and completed counts from the inherited dataLoader
 * whenever loading completes or loadCount is called, and exposes them through read-only LiveData.
 */
package com.syratix.wyjk.ui.main

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.syratix.wyjk.model.vo.CountPractice
import com.syratix.wyjk.ui.BasePracticeViewModel

import timber.log.Timber

class SubjectHomeViewModel : BasePracticeViewModel() {


    private val countLiveData: MutableLiveData<CountPractice> = MutableLiveData()


    init {
        countLiveData.postValue(CountPractice())
    }

    override fun onDataLoaderComplete() {
        super.onDataLoaderComplete()
        loadCount()
    }

    fun loadCount() {
        val startTime = System.currentTimeMillis()
        val countPractice = CountPractice()
        // If dataLoader is null, both counts fall back to 0, giving 0/0.
        countPractice.count = dataLoader?.countPractice() ?: 0
        countPractice.completed = dataLoader?.countComplete() ?: 0

        // Using postValue lets this run off the main thread; observers receive the value on the
        // main thread.
        countLiveData.postValue(countPractice)
        Timber.e("count time ${System.currentTimeMillis() - startTime}")
    }

    fun getCountLiveData(): LiveData<CountPractice> {
        return countLiveData
    }
}
