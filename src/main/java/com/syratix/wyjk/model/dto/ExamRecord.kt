/*
 * Mutable holder for one finished exam's fields; numbers default to zero and isApproved to false.
 */
package com.syratix.wyjk.model.dto

class ExamRecord {
    var carType: String? = null
    var course: String? = null
    var createTime: Long = 0
    var examTime: Int = 0
    var score: Int = 0
    var isApproved: Boolean = false
}
