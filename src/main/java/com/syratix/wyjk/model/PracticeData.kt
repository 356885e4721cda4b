/*
 * Wraps a PracticeDto question for display, copying its fields once at construction, while isDo,
 * doA and myAnswer stay writable for the session. The answer is a bit mask in which bits 4 to 7
 * mark options A to D, and answerStr turns it into letters. The HTML explanation is parsed only on
 * first access. Equality and hashing use only the question id and chapter id.
 */
package com.syratix.wyjk.model

import android.support.v4.text.HtmlCompat
import android.text.Spanned
import com.syratix.wyjk.model.dto.PracticeDto

/**
 * 保存 Practice 的数据
 */
class PracticeData(private val practiceDto: PracticeDto) {

    var doIt: Int = 0

    val id: Int = practiceDto.questionId
    val chapterId: Int = practiceDto.chapterId
    val label = practiceDto.label
    val question = practiceDto.question
    val answer = practiceDto.answer
    val optionA = practiceDto.optionA
    val optionB = practiceDto.optionB
    val optionC = practiceDto.optionC
    val optionD = practiceDto.optionD
    val mediaUrl = practiceDto.mediaUrl
    val difficulty = practiceDto.difficulty
    /**
     * Copied from the DTO but writable; assigning here does not change practiceDto.
     */
    var isDo = practiceDto.isDo
    var doA = practiceDto.doA

    /**
     * Parsed in compact mode on first read and cached after that.
     */
    val explain: Spanned by lazy { HtmlCompat.fromHtml(practiceDto.explain, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    val conciseExplain by lazy { practiceDto.conciseExplain }
    val optionType = practiceDto.optionType //见 TYPE_JUDGE、TYPE_RADIO、TYPE_MULTIPLE

    /**
     * 正确答案字符串
     */
    val answerStr by lazy {
        if (!isMultipleSelection()) {
            //取第一个为1的答案位
            val index = (0..3).firstOrNull { answer and (1 shl (it + 4)) != 0 } ?: -1
            when (index) {
                0 -> "A"
                1 -> "B"
                2 -> "C"
                3 -> "D"
                else -> ""
            }

        } else {

            // Example: answer 0xD0 sets bits 4, 6 and 7, which builds ACD in option order.
            var ansString = ""
            for (index in 0..3) {
                //判断第 index+4 位是否是1
                if (answer and (1 shl (index + 4)) != 0) {
                    ansString += when (index) {
                        0 -> "A"
                        1 -> "B"
                        2 -> "C"
                        3 -> "D"
                        else -> ""
                    }

                }
            }
            ansString
        }
    }

    //判断是否是多选题
    fun isMultipleSelection(): Boolean {
        return optionType == TYPE_MULTIPLE
    }

    companion object {
        const val TYPE_JUDGE = 1
        const val TYPE_RADIO = 2
        const val TYPE_MULTIPLE = 3
    }

    /**
     * 我的答案
     * 当前用户的当前选得到答案
     */
    var myAnswer: String = ""

    override fun toString(): String {
        return "PracticeData(id=$id, label='$label', question='$question', answer=$answer, optionA='$optionA', " +
                "optionB='$optionB', optionC='$optionC', optionD='$optionD')"
    }

    /**
     * Two questions are equal when id and chapterId match, whatever their text or answer state;
     * hashCode uses the same pair so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PracticeData

        if (id != other.id) return false
        if (chapterId != other.chapterId) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: id 5 and chapterId 2 hash to 31 * 5 + 2 = 157.
        var result = id
        result = 31 * result + chapterId
        return result
    }


}
