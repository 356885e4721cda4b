/*
 * Asks the user to confirm submitting the exam and shows the number of unanswered questions. Back
 * presses and outside touches are ignored. Cancel only closes the dialog, while confirm closes it
 * and then runs submitCallback.
 */
package com.syratix.wyjk.ui.practice.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.Window
import android.widget.TextView

import com.syratix.wyjk.R

/**
 * 提交试卷确认框
 */
class ExamSubmitDialog(
        context: Context,
        private val undoneCount: Int,
        private val submitCallback: () -> Unit
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_exam_submit)
        val examHintView = findViewById<TextView>(R.id.tv_exam_submit_hint)
        // undoneCount is placed into the exam_submit_hint format string.
        examHintView.text = context.getString(R.string.exam_submit_hint, undoneCount)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // The dialog is closed before the callback runs, so the callback starts with the
            // dialog already dismissed.
            dismiss()
            submitCallback()
        }

    }
}
