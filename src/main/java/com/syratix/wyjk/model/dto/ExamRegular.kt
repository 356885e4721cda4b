package com.syratix.wyjk.model.dto

/**
 * How many questions of one chapter an exam takes: count1 single choice, count2 judge, count3
 * multiple choice.
 */
class ExamRegular {
    var carType: String? = null
    var course: String? = null
    var chapterId: Int = 0
    var count: Int = 0
    var count1: Int = 0
    var count2: Int = 0
    var count3: Int = 0
}
