// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_common.
package kotlinx.android.synthetic.main.activity_common

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.syratix.wyjk.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
