/*
 * Once the base data loading completes, loads all exam records for the current practice type from
 * App.daoSession and posts them. Nothing is posted when the type, the session or the lookup result
 * is null.
 */
package com.syratix.wyjk.ui.practice.exam

import android.arch.lifecycle.LiveData
import com.zenlavia.framework.arch.SingleLiveData
import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.dto.ExamRecord
import com.syratix.wyjk.ui.BasePracticeViewModel

class ExamRecordViewModel : BasePracticeViewModel() {

    private val mutableRecordLiveData = SingleLiveData<List<ExamRecord>>()

    val recordLiveData : LiveData<List<ExamRecord>>
        get() = mutableRecordLiveData

    override fun onDataLoaderComplete() {
        super.onDataLoaderComplete()

        practiceType?.let { type ->
            App.daoSession?.findAllExamRecord(type)?.let {
                mutableRecordLiveData.postValue(it)
            }
        }
    }
}
