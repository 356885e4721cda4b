package com.syratix.wyjk.model.vo

/**
 * Questions answered and questions in all, for one licence and subject.
 */
class CountPractice {
    var completed: Int = 0
    var count: Int = 0
}
