/*
 * Two-option tab control: it inflates a layout holding two text views and an indicator view, and
 * tapping an option marks it selected, slides the indicator under it and reports 0 for
 * tv_order_practice or 1 for tv_answer_practice through chooserCallback. The indicator stays
 * hidden until layout gives it a width.
 */
package com.syratix.wyjk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenlavia.framework.utils.UiUtils
import com.syratix.wyjk.R
import kotlinx.android.synthetic.main.layout_tips_choose.view.*

class TipsChooserLayout : FrameLayout {
    private var currSelectedView: View? = null
    var chooserCallback:((type:Int)->Unit )?=null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attribute: AttributeSet?) : this(context, attribute, 0)

    constructor(context: Context, attribute: AttributeSet?, defStyle: Int) : super(context, attribute, defStyle) {
        View.inflate(context, R.layout.layout_tips_choose, this)
        tv_order_practice.isSelected=true
        currSelectedView = tv_order_practice // 默认
        tv_order_practice.setOnClickListener {
            updateView(it)
        }
        tv_answer_practice.setOnClickListener {
            updateView(it)
        }
        UiUtils.addOnGlobalLayoutListener(view_indicator) {
            // This centres the indicator under the option; for example, left 0, right 200 and
            // indicator width 40 give x = 0 + (200 - 40) / 2 = 80.
            val offsetX=(tv_order_practice.left.toFloat()+
                    (tv_order_practice.right-tv_order_practice.left -view_indicator.width)/2f)
            view_indicator.x = offsetX
            view_indicator.visibility=View.VISIBLE
        }
        // This hides the indicator so it does not show at x 0 before the layout listener has
        // placed it.
        view_indicator.visibility=View.INVISIBLE
    }

    private fun updateView(view: View) {
        // A repeat tap on the current option returns early, so chooserCallback fires only when the
        // choice changes.
        if (currSelectedView==view){
            return;
        }
        currSelectedView?.isSelected = false
        currSelectedView = view
        currSelectedView?.isSelected = true
        scrollToView(view)
        chooserCallback?.invoke(if (view==tv_order_practice) 0 else 1)
    }

    private fun scrollToView(view: View) {
        val offsetX=(view.left.toFloat()+(view.right-view.left -view_indicator.width)/2f)
        view_indicator.animate().x(offsetX).start()
    }
}
