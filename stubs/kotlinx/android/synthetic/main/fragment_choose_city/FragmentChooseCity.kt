// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_choose_city.
package kotlinx.android.synthetic.main.fragment_choose_city

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.syratix.wyjk.R
import com.syratix.wyjk.ui.widget.IndexBar

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.indexBar: IndexBar get() = view!!.findViewById(R.id.indexBar)
