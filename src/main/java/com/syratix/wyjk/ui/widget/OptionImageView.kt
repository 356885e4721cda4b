/*
 * Draws a round answer option label, such as the A to D in the class doc, in one of four states.
 * changeState stores the state, sets or clears the image resource and invalidates. onDraw then
 * paints an outlined circle with text for normal, a filled circle with white text for selected,
 * and nothing extra for right and wrong, where only the image shows. onMeasure fills rectF, which
 * every drawing step relies on.
 */
package com.syratix.wyjk.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.widget.TextView

import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R

/**
 *
 * A B C D
 *
 */
class OptionImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_SELECTED = 1
        private const val STATE_RIGHT = 2
        private const val STATE_WRONG = 3
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var optionText: String
    private val rectF = RectF()
    private var state = STATE_NORMAL // 初始化
    private val sw = UICompat.dp2px(1).toFloat()
    private val strokeColor = ContextCompat.getColor(AppContext.getContext(), R.color.strokeColor)
    private val fullColor = ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)
    private val normalTextColor = ContextCompat.getColor(AppContext.getContext(), R.color.textColorPrimary)
    /**
     * The paint is taken from a TextView, so textSize 16f is applied in sp before only the paint
     * is kept.
     */
    private val textPaint = TextView(AppContext.getContext()).run {
        textSize = 16f
        setTextColor(normalTextColor)
        paint
    }

    init {
        // The TypedArray has to be recycled once option_text is read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionImageView)
        optionText = typedArray.getText(R.styleable.OptionImageView_option_text).toString()
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        when (state) {
            STATE_NORMAL -> {
                paint.color = strokeColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = sw
                // Shrinking the radius by 2 * sw keeps the stroke inside the view; a 48px width
                // with sw of 3px gives 24 - 6 = 18.
                canvas?.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - sw * 2, paint)

                textPaint.color = normalTextColor
                // rectF starts at 0, so half its width is the horizontal center.
                val textX = rectF.width() / 2 - textPaint.measureText(optionText) / 2
                // This centers the text vertically around the baseline. With centerY 24, top -20
                // and bottom 5, the baseline is 24 + 10 - 2.5 = 31.5.
                val textY = rectF.centerY() - textPaint.fontMetrics.top / 2 - textPaint.fontMetrics.bottom / 2
                canvas?.drawText(optionText, textX, textY, textPaint)
            }
            STATE_SELECTED -> {
                paint.color = fullColor
                paint.style = Paint.Style.FILL
                canvas?.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, paint)

                textPaint.color = Color.WHITE
                val textX = rectF.width() / 2 - textPaint.measureText(optionText) / 2
                val textY = rectF.centerY() - textPaint.fontMetrics.top / 2 - textPaint.fontMetrics.bottom / 2
                canvas?.drawText(optionText, textX, textY, textPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs after super so that measuredWidth and measuredHeight are already set.
        rectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    fun resetState() {
        // 重置按钮状态
        changeState(STATE_NORMAL)
    }

    fun setNormalState() {
        changeState(STATE_NORMAL)
    }

    fun setSelectedState() {
        changeState(STATE_SELECTED)
    }

    fun setRightState() {
        changeState(STATE_RIGHT)
    }

    fun setWrongState() {
        changeState(STATE_WRONG)
    }

    /**
     * Any non-selected state, including right or wrong, toggles to selected.
     */
    fun setSelectToggle() {
        if (state == STATE_SELECTED) {
            setNormalState()
        } else {
            setSelectedState()
        }
    }

    fun isOptionChecked(): Boolean {
        return state == STATE_SELECTED
    }

    private fun changeState(state: Int) {
        this.state = state
        when (state) {
            // Resource 0 in the else branch clears the image, leaving only what onDraw paints.
            STATE_RIGHT -> setImageResource(R.drawable.answer_right)
            STATE_WRONG -> setImageResource(R.drawable.answer_error)
            else -> setImageResource(0)
        }
        invalidate()
    }
}
