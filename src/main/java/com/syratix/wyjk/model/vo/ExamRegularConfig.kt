/*
 * Holds the scoring rules for one exam of a license type and subject: the time allowed, the pass
 * mark, and the points for judgement, single-choice and multiple-choice questions.
 */
package com.syratix.wyjk.model.vo

import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.model.LicenseType
import com.syratix.wyjk.model.SubjectType

/**
 * pointDesc defaults to a localized hint built from the earlier parameters. When single-choice and
 * multiple-choice points match, it uses hint1 with the time, the point value and the pass mark;
 * otherwise it uses hint2 with both point values.
 */
class ExamRegularConfig(val carType: LicenseType,
                        val subjectType: SubjectType,
                        val examTime: Long, // 考试用时
                        val qualifiedPoint: Int, // 及格分数
                        val judgePoint: Int = 1, // 判断分数
                        val radioPoint: Int = 1, // 单选分数
                        val multiplePoint: Int = 1, // 多选分数
                        val pointDesc: String =
                            if(radioPoint == multiplePoint)
                                AppContext.getContext().getString(R.string.exam_regular_hint1, examTime, radioPoint,
                                    qualifiedPoint
                                )
                            else
                                AppContext.getContext().getString(R.string.exam_regular_hint2, examTime, radioPoint, multiplePoint,qualifiedPoint))
