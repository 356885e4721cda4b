// Stands in for the Kotlin Android Extensions synthetic properties of layout layout_tips_choose (view variant).
package kotlinx.android.synthetic.main.layout_tips_choose.view

import android.view.View
import android.widget.TextView
import com.syratix.wyjk.R

val View.tv_order_practice: TextView get() = findViewById(R.id.tv_order_practice)
val View.tv_answer_practice: TextView get() = findViewById(R.id.tv_answer_practice)
val View.view_indicator: View get() = findViewById(R.id.view_indicator)
