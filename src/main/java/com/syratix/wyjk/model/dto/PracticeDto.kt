/*
 * Plain mutable holder; numeric fields default to 0 and text fields to null, except explain, which
 * starts as an empty string so readers of it need no null check.
 */
package com.syratix.wyjk.model.dto

/**
 * One question row of the bank, as JKDbHelper maps it.
 */
class PracticeDto {
    var questionId: Int = 0
    var chapterId: Int = 0
    var label: String? = null
    var question: String? = null
    var mediaUrl: String? = null
    var answer: Int = 0
    var optionA: String? = null
    var optionB: String? = null
    var optionC: String? = null
    var optionD: String? = null
    var optionType: Int = 0
    var explain: String = ""
    var conciseExplain: String? = null
    var keywords: String? = null
    var difficulty: Int = 0
    var isDo: String? = null
    var doA: String? = null
}
