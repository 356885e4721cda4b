/*
 * Declares the storage operations for practice data: reads and counts scoped by a PracticeType for
 * chapters, questions, answer records, difficult question pairs and exam records, plus write
 * methods that take exam results, records or ids.
 */
package com.syratix.wyjk.db

import com.syratix.wyjk.model.Chapter
import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.RecordData
import com.syratix.wyjk.model.dto.ExamRecord
import com.syratix.wyjk.model.dto.ExamRegular
import com.syratix.wyjk.model.dto.RecordDto
import com.syratix.wyjk.model.vo.ExamResult

interface DBHelper {
    fun getExamRegulars(practiceType: PracticeType): List<ExamRegular>
    fun saveExamRecord(examResult: ExamResult)
    fun findAllChapter(practiceType: PracticeType): List<Chapter>
    fun findAllPractice(practiceType: PracticeType):List<PracticeData>
    fun findAllRecord(practiceType: PracticeType):List<RecordData>
    /**
     * Each pair joins a question with its own answer record, so splitting the list keeps questions
     * and records aligned by index.
     */
    fun findAllDifficult(practiceType: PracticeType): List<Pair<PracticeData, RecordData>>
    fun findAllExamRecord(practiceType: PracticeType):List<ExamRecord>

    fun countPractice(practiceType: PracticeType):Int

    fun countComplete(practiceType: PracticeType):Int

    fun countErr(practiceType: PracticeType): Int

    fun countRight(practiceType: PracticeType): Int

    fun saveRecord(recordDto: RecordDto?):Boolean

    fun upDateData(id: Int?, isDo: Int?, doA:Int?): Unit

    fun AddErrData(id:Int?, car_type:String?, course:Int?): Unit

    fun DeteErrData(id:Int?): Unit
}
