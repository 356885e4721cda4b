/*
 * Shows a non-cancellable notice describing the exam's rules, built from the car type, the subject
 * and the point description in ExamRegularConfig. It closes only through its next button.
 */
package com.syratix.wyjk.ui.practice.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.Window
import android.widget.TextView

import com.syratix.wyjk.R
import com.syratix.wyjk.model.SubjectType
import com.syratix.wyjk.model.vo.ExamRegularConfig

class ExamRegularHintDialog(context: Context, private val examRegularConfig: ExamRegularConfig) :
    AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches are ignored, so the user must tap btn_next.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_exam_hint)
        // The text is built from these parts; title "A", abbreviation "B", subject "C" and
        // description "D" give "A-B C，D".
        val builder = StringBuilder(examRegularConfig.carType.title)
        // The "-abbr" part is skipped when typeAbbr is null.
        examRegularConfig.carType.typeAbbr?.apply {
            builder.append("-$this")
        }
        // For SubjectType.CERTIFICATE, the subject title is left out.
        if (examRegularConfig.subjectType != SubjectType.CERTIFICATE) {
            builder.append(" ")
            builder.append(examRegularConfig.subjectType.title)
        }
        builder.append("，")
        builder.append(examRegularConfig.pointDesc)

        val examHintView = findViewById<TextView>(R.id.tv_exam_regular)
        examHintView.text = builder
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            dismiss()
        }

    }
}
