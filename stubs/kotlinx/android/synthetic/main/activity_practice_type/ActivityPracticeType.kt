// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_practice_type.
package kotlinx.android.synthetic.main.activity_practice_type

import android.app.Activity
import com.google.android.flexbox.FlexboxLayout
import com.syratix.wyjk.R

val Activity.flex_types: FlexboxLayout get() = findViewById(R.id.flex_types)
