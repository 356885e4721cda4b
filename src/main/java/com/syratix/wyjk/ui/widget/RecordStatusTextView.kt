/*
 * Text view with three display styles for a record: each setter pairs a text color with a matching
 * background drawable. No state is kept, so the latest call decides the look.
 */
package com.syratix.wyjk.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.syratix.wyjk.R

class RecordStatusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Colors are resolved from the view's context on every call.
     */
    fun setNormal() {
        setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
        setBackgroundResource(R.drawable.record_normal_bg)
    }

    fun setRight() {
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setBackgroundResource(R.drawable.record_right_bg)
    }

    fun setWrong() {
        setTextColor(ContextCompat.getColor(context, R.color.textColorWrong))
        setBackgroundResource(R.drawable.record_wrong_bg)
    }
}
