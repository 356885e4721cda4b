// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_list (view variant).
package kotlinx.android.synthetic.main.fragment_list.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.syratix.wyjk.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
