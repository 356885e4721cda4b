// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_practice.
package kotlinx.android.synthetic.main.activity_practice

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syratix.wyjk.R
import com.syratix.wyjk.ui.widget.TipsChooserLayout

/**
 * Each access looks up the view of layout activity_practice by id again, while the Kotlin Android
 * Extensions plugin caches views found per activity.
 */
val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.tv_t: TextView get() = findViewById(R.id.tv_t)
val Activity.ll_practice_mode: LinearLayout get() = findViewById(R.id.ll_practice_mode)
val Activity.ll_practice_mode2: TipsChooserLayout get() = findViewById(R.id.ll_practice_mode2)
val Activity.fl_exam_btns: FrameLayout get() = findViewById(R.id.fl_exam_btns)
val Activity.ll_exam_status: LinearLayout get() = findViewById(R.id.ll_exam_status)
val Activity.img_exam_status: ImageView get() = findViewById(R.id.img_exam_status)
val Activity.tv_countdown_time: TextView get() = findViewById(R.id.tv_countdown_time)
val Activity.tv_immed_submit: TextView get() = findViewById(R.id.tv_immed_submit)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.tv_order_index: TextView get() = findViewById(R.id.tv_order_index)
val Activity.tv_right_count: TextView get() = findViewById(R.id.tv_right_count)
val Activity.tv_wrong_count: TextView get() = findViewById(R.id.tv_wrong_count)
