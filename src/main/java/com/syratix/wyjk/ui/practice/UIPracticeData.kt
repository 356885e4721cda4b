/*
 * UIPracticeData holds mutable practice-screen state: a mode flag that is MODEL_EXERCISE or
 * MODEL_EXPLAIN, the zero-based current position, and the total, right and wrong counts.
 */
package com.syratix.wyjk.ui.practice

class UIPracticeData {
    var uiModel = MODEL_EXERCISE
    val isExplainModel: Boolean
        get() = uiModel == MODEL_EXPLAIN
    var currentPosition: Int = 0
    var count: Int = 0
    var rightCount: Int = 0
    var wrongCount: Int = 0

    companion object {
        const val MODEL_EXERCISE = 0
        const val MODEL_EXPLAIN = 1
    }
}
