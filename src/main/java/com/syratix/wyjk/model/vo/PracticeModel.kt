/*
 * Pairs one question's data with the user's optional answer record.
 */
package com.syratix.wyjk.model.vo

import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.RecordData

class PracticeModel(val practiceData: PracticeData, var recordData: RecordData? = null) {

    fun hasAnswer() = recordData?.hasAnswer() ?: false
    /**
     * With no record the left side is null, so this is false unless the question's answer is also
     * null.
     */
    val isRight inline get() = recordData?.getTypeAnswer() == practiceData.answer

    override fun toString(): String {
        return "PracticeModel(practiceData=$practiceData, recordData=$recordData)"
    }

}
