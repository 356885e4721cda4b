/*
 * Shows the outcome of the exam held in ExamCenter: it computes the result and stores it. It then
 * fills the page with the pass or fail state, the score, the time used, a progress background and
 * a wrong/undone summary. Two buttons leave the page for the practice page with a copy of the
 * result's type, set either to the exam's wrong list or to a new exam. It only reads ExamCenter,
 * and nothing here clears it.
 */
package com.syratix.wyjk.ui.practice.exam

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlavia.framework.base.RFBaseFragment
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.vo.ExamResult
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.widget.CircleProgressDrawable
import com.syratix.wyjk.utils.Tools

class ExamResultFragment : RFBaseFragment() {

    companion object {

        fun newInstance() : RFBaseFragment {
            return ExamResultFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // calResult returns null when ExamCenter has no type or config, and the page then closes
        // without showing anything.
        ExamCenter.calResult()?.let {
            showResult(it)
        } ?: let {
            finish()
        }

    }

    override fun getPageTitle(): String {
        return "模拟考试"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_exam_result
    }

    /**
     * Runs each time onActivityCreated gets a result, and the record is stored before any view is
     * touched. If App.daoSession is null, the result is still shown but not saved.
     */
    private fun showResult(examResult: ExamResult) {
        App.daoSession?.saveExamRecord(examResult)

        // Sets the background drawable and the status word in the same branch, so the two always
        // agree.
        if (examResult.isApproved) {
            requireView().findViewById<ConstraintLayout>(R.id.root_layout)
                    .setBackgroundResource(R.drawable.exam_result_qualified_bg)
            requireView().findViewById<TextView>(R.id.tv_exam_status).text = "合格"
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.root_layout)
                    .setBackgroundResource(R.drawable.exam_result_failed_bg)
            requireView().findViewById<TextView>(R.id.tv_exam_status).text = "不合格"
        }

        requireView().findViewById<TextView>(R.id.tv_exam_score).text = examResult.score.toString()
        // examResult.time is formatted by Tools.formatSecondTime into the used-time string.
        requireView().findViewById<TextView>(R.id.tv_exam_time).text =
                getString(R.string.exam_used_time, Tools.formatSecondTime(examResult.time))

        requireView().findViewById<RelativeLayout>(R.id.rl_exam_info_layout).background =
                CircleProgressDrawable(examResult.score)

        requireView().findViewById<TextView>(R.id.tv_ct_info).let {textView ->
            textView.text = SpannableStringBuilder().apply {
                // Builds text such as 答错 3 题 with the count in the wrong-answer colour. With
                // undoneCount 2 it appends ，未做 2 题, and that part is left out when no question was
                // skipped.
                append("答错 ")

                val errorStr = SpannableString("${examResult.wrongCount}")
                errorStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(),
                        R.color.textColorWrong)), 0, errorStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(errorStr)
                append(" 题")

                if (examResult.undoneCount > 0) {
                    append("，未做 ")
                    val undoStr = SpannableString("${examResult.undoneCount}")
                    undoStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(),
                            R.color.textColorPrimary)), 0, undoStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(undoStr)
                    append(" 题")
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_see_wrong_questions)
                .setOnClickListener {
            // With no wrong answers the tap does nothing and the page stays open. The copy gets the
            // exam's wrong list while the result's own type keeps its value.
            if (examResult.wrongCount > 0) {
                val context = it.context
                val type = examResult.practiceType.copy().apply {
                    this.type = PracticeType.TYPE_EXAM_WRONG_LIST
                }
                Router.start(context, Router.PRACTICE, practiceType = type)
                finish()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_re_exam)
                .setOnClickListener {
            val context = it.context
            // Same copy pattern with the exam type, which the record page also uses to start an
            // exam.
            val type = examResult.practiceType.copy().apply {
                this.type = PracticeType.TYPE_EXAM
            }
            Router.start(context, Router.PRACTICE, practiceType = type)
            finish()
        }
    }
}
