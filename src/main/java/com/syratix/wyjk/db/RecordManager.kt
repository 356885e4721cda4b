/*
 * Keeps the practice type a record manager is created for.
 */
package com.syratix.wyjk.db

import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.RecordData

class RecordManager(private val practiceType: PracticeType) {
    fun addRecord(recordData: RecordData) {
    }
}
