/*
 * Loads one practice type's questions and answer records through App.daoSession, caching each
 * result in a synchronized lazy so each query runs at most once per loader. For the difficulty
 * type both lists come from a single paired query and line up index by index; other types query
 * each list separately. A null daoSession yields null lists, and the counts fall back to 0.
 */
package com.syratix.wyjk.db

import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.Chapter
import com.syratix.wyjk.model.PracticeType

/**
 * 单一练习类型 数据加载
 */
class DataLoader(private val practiceType: PracticeType) {
    /**
     * Shared by both list properties so the paired query is made only once.
     */
    private val difficultData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        App.daoSession?.findAllDifficult(practiceType)

    }

    val allPracticeData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (practiceType.type == PracticeType.TYPE_DIFFICULTY) {
            difficultData?.map { it.first }
        } else {
            getAllPractice()
        }

    }
    val allRecordData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (practiceType.type == PracticeType.TYPE_DIFFICULTY) {
            difficultData?.map { it.second }
        } else {
            getAllRecord()
        }

    }

    private fun getAllPractice() = App.daoSession?.findAllPractice(practiceType)
    private fun getAllRecord() = App.daoSession?.findAllRecord(practiceType)

    fun getExamRegular() = App.daoSession?.getExamRegulars(practiceType)
    fun countPractice() = App.daoSession?.countPractice(practiceType) ?: 0

    fun countComplete() = App.daoSession?.countComplete(practiceType) ?: 0

    fun getChapters(): List<Chapter>? = App.daoSession?.findAllChapter(practiceType)

}
