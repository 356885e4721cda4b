/*
 * Holds the questions of one exam run in process-wide state and turns them into a result. A caller
 * fills in the questions with their practice type, then stores the exam's rule config and a time
 * value. calResult then counts right, wrong and unanswered questions and scores the right ones by
 * option type, and getWrongList returns the answered but wrong ones. Because fillExams appends,
 * questions from an earlier run stay until clear() resets every field.
 */
package com.syratix.wyjk.ui.practice.exam

import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.vo.ExamRegularConfig
import com.syratix.wyjk.model.vo.ExamResult
import com.syratix.wyjk.model.vo.PracticeModel
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object ExamCenter {

    private val qList = ArrayList<PracticeModel>()

    private var practiceType: PracticeType? = null

    private var examTime = 0L

    private var examConfig: ExamRegularConfig? = null

    fun fillExams(list: List<PracticeModel>, type: PracticeType) {
        qList.addAll(list)
        practiceType = type
    }

    fun getWrongList(): List<PracticeModel> {
        val list = ArrayList<PracticeModel>()
        qList.forEach {
            if (it.hasAnswer()) {
                if (!it.isRight) {
                    list.add(it)
                }
            }
        }
        return list
    }

    fun saveExamTime(time: Long) {
        examTime = time
    }

    fun saveRegularConfig(exam: ExamRegularConfig) {
        examConfig = exam
    }

    /**
     * Returns null until both fillExams and saveRegularConfig have run. Unanswered questions count
     * as undone, not wrong, and a right answer of an unknown option type adds 0. With judgePoint 1
     * and multiplePoint 2, two right judge answers and one right multiple-choice answer score 4.
     */
    fun calResult(): ExamResult? {
        val pType = practiceType  ?: return null
        val eConfig = examConfig ?: return null
        var score = 0
        var wrongCount = 0
        var undoneCount = 0
        qList.forEach {
            if (it.hasAnswer()) {
                if (it.isRight) {
                    val optionType = it.practiceData.optionType
                    val point = when(optionType) {
                        PracticeData.TYPE_JUDGE -> {
                            //判断题
                            eConfig.judgePoint
                        }
                        PracticeData.TYPE_RADIO -> {
                            //单选
                            eConfig.radioPoint
                        }
                        PracticeData.TYPE_MULTIPLE -> {
                            //多选
                            eConfig.multiplePoint
                        }
                        else -> {
                            0
                        }
                    }
                    score += point
                } else {
                    wrongCount ++
                }
            } else {
                undoneCount++
            }
        }
        // This is the configured minutes in seconds less the saved time: a 45-minute exam with 900
        // saved gives 2700 - 900 = 1800.
        val time = TimeUnit.MINUTES.toSeconds(eConfig.examTime) - examTime

        return ExamResult(score, wrongCount, undoneCount, time, score >= eConfig.qualifiedPoint, pType, eConfig)
    }


    fun clear() {
        qList.clear()
        practiceType = null
        examConfig = null
        examTime = 0L
    }
}
