/*
 * Wraps a RecordDto for one practice type and exposes the stored answer that belongs to that type.
 * Each per-mode answer setter writes both its own field and the DTO, so the DTO, shared as dtoRef,
 * carries every edit made through them. examAnswer has no DTO field and lives only in this object.
 * Equality and hashing compare the wrapped DTO and the practice type, not the copied fields.
 */
package com.syratix.wyjk.model

import com.syratix.wyjk.model.dto.RecordDto

data class RecordData(
    private val recordDto: RecordDto,
    private val practiceType: PracticeType
) {
    val questionId = recordDto.questionId           //问题Id
    val chapterId = recordDto.chapterId            //章节Id
    /**
     * Reads come from the backing field copied at construction, so changes made directly on the
     * DTO elsewhere are not seen here.
     */
    var orderAnswer = recordDto.orderAnswer
        set(value) {
            field = value
            recordDto.orderAnswer = value
        }

    var randomAnswer = recordDto.randomAnswer
        set(value) {
            field = value
            recordDto.randomAnswer = value
        }

    var chapterAnswer = recordDto.chapterAnswer
    set(value) {
        field = value
        recordDto.chapterAnswer = value
    }

    var erroAnswer = recordDto.erroAnswer
        set(value) {
            field = value
            recordDto.erroAnswer = value
        }

    var difficultAnswer = recordDto.difficultAnswer
        set(value) {
            field = value
            recordDto.difficultAnswer = value
        }

    var undoneAnswer = recordDto.undoneAnswer
        set(value) {
            field = value
            recordDto.undoneAnswer = value
        }

    /**
     * In memory only: a new RecordData always starts it at 0, and no setter copies it to the DTO.
     */
    var examAnswer = 0
    fun hasAnswer() : Boolean {
        // Any other type counts as unanswered.
        return when (practiceType.type) {
            PracticeType.TYPE_ORDER -> orderAnswer != 0
            PracticeType.TYPE_RANDOM -> randomAnswer != 0
            PracticeType.TYPE_CHAPTER -> chapterAnswer != 0
            PracticeType.TYPE_DIFFICULTY -> difficultAnswer != 0
            PracticeType.TYPE_UNDONE -> undoneAnswer != 0
            PracticeType.TYPE_EXAM -> examAnswer != 0
            PracticeType.TYPE_ERROR -> erroAnswer != 0
            else -> false
        }
    }

    /**
     * Returns the same slot hasAnswer tests, so hasAnswer() matches getTypeAnswer() != 0; unknown
     * types return 0.
     */
    fun getTypeAnswer() : Int {
        return when (practiceType.type) {
            PracticeType.TYPE_ORDER -> orderAnswer
            PracticeType.TYPE_RANDOM -> randomAnswer
            PracticeType.TYPE_CHAPTER -> chapterAnswer
            PracticeType.TYPE_DIFFICULTY -> difficultAnswer
            PracticeType.TYPE_UNDONE -> undoneAnswer
            PracticeType.TYPE_EXAM -> examAnswer
            PracticeType.TYPE_ERROR -> erroAnswer
            else -> 0
        }
    }

    /**
     * The same DTO instance the setters write to, not a copy.
     */
    val dtoRef = recordDto

    override fun toString(): String {
        return "RecordData( questionId=$questionId, chapterId=$chapterId, " +
                "randomAnswer=$randomAnswer, orderAnswer=$orderAnswer, dtoRef=$dtoRef)"
    }


    /**
     * Two wrappers around equal DTOs with the same practice type are equal even when their
     * examAnswer values differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is RecordData) {
            if (this.recordDto == other.recordDto &&this.practiceType == other.practiceType) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = recordDto.hashCode()
        result = 31 * result + practiceType.hashCode()
        return result
    }
}
