/*
 * Carries the outcome of one finished exam: the score, wrong and unanswered counts, time used, the
 * pass flag, and the rules that were applied.
 */
package com.syratix.wyjk.model.vo

import com.syratix.wyjk.model.PracticeType

class ExamResult(val score: Int, // 总得分
                 val wrongCount: Int, // 错题数
                 val undoneCount: Int, // 未作
                 val time: Long, // 用时
                 val isApproved: Boolean, // 是否通过
                 val practiceType: PracticeType,
                 val examRegularConfig: ExamRegularConfig)
