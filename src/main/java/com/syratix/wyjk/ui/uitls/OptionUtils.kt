/*
 * Builds a 24dp square StateListDrawable for one answer option. It shows an activated
 * OptionDrawable when activated, the answer_right image when selected, and an unactivated
 * OptionDrawable otherwise.
 */
package com.syratix.wyjk.ui.uitls

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat

import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.ui.drawable.OptionDrawable

object OptionUtils {
    fun createOptionDrawable(option: String): Drawable {
        val stateDrawable = StateListDrawable()
        stateDrawable.setBounds(0, 0, UICompat.dp2px(24), UICompat.dp2px(24))

        // state_activated
        stateDrawable.addState(intArrayOf(android.R.attr.state_activated), OptionDrawable(option, true))
        // state_selected
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(AppContext.getContext(), R.drawable.answer_right))

        // default
        stateDrawable.addState(intArrayOf(), OptionDrawable(option, false))

        // StateListDrawable uses the first added entry that matches the view's state. Activated
        // therefore wins over selected. The empty state set matches anything, which is why it has
        // to be added last.
        return stateDrawable
    }

}
