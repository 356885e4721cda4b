/*
 * Base view model that keeps a DataLoader tied to the current practice type and lets subclasses
 * react when the loader is replaced.
 */
package com.syratix.wyjk.ui

import com.zenlavia.framework.arch.BaseViewModel
import com.syratix.wyjk.db.DataLoader
import com.syratix.wyjk.model.PracticeType

open class BasePracticeViewModel : BaseViewModel() {

    var practiceType: PracticeType? = null
        set(value) {
            // Null or an unchanged type is ignored, so the loader is not rebuilt and the hook is
            // not called again.
            if(value != field && value != null) {
                field = value
                dataLoader = DataLoader(value)
                onDataLoaderComplete()
            }
        }

    protected var dataLoader: DataLoader? = null

    protected open fun onDataLoaderComplete() {}

}
