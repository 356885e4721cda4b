/*
 * Shows a grid of hot-city buttons plus a current-city entry, and reports taps as ICity objects
 * through topHotClickListener. setHotCity fills the flexbox, then resolves the current city from
 * LocManager's stored location or by requesting location through the hosting FragmentActivity.
 * Resolved names are matched against the full city list, and the matching ICity becomes the
 * current-city view's tag. onClick reads tags to decide whether to report a city or retry
 * locating.
 */
package com.syratix.wyjk.ui.widget

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.FlexboxLayout
import com.syratix.wyjk.R
import com.syratix.wyjk.core.location.LocManager
import com.syratix.wyjk.core.location.LocationModel
import com.syratix.wyjk.model.ICity
import com.syratix.wyjk.utils.ToastUtils

class HotCityLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var topHotClickListener: ((ICity) -> Unit)? = null
    private var allCityList: List<ICity>? = null

    init {
        View.inflate(context, R.layout.layout_hot_city, this)
    }

    /**
     * Called after this view is inflated from XML; the children inflated in init already exist by
     * then. setCompoundDrawables uses the drawable's own bounds, so they are set explicitly to
     * 16dp.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.tv_current_city).setOnClickListener(this)
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_pin)
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
            findViewById<TextView>(R.id.tv_current_city).setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Each call appends new buttons to the flexbox. allList is kept for later name matching in
     * parseCityList.
     */
    fun setHotCity(hotList: List<ICity>, allList: List<ICity>?) {
        this.allCityList = allList
        val flexboxLayout = findViewById<FlexboxLayout>(R.id.hot_city)
        val colorStateList = ContextCompat.getColorStateList(context, R.color.press_textview_color)
        hotList.forEachIndexed { index: Int, city: ICity ->
            val textView = TextView(context)
            textView.textSize = 14f
            textView.text = city.cityName
            textView.setTextColor(colorStateList)
            textView.setBackgroundResource(R.drawable.btn_choose_city_bg)
            textView.gravity = Gravity.CENTER
            textView.isClickable = true
            // The tag carries the ICity that onClick reports.
            textView.tag = city
            textView.setOnClickListener(this)
            // A width of 0 with flexGrow 1 lets the buttons in a row share its width evenly.
            val params = FlexboxLayout.LayoutParams(0, SizeUtils.dp2px(34f))
            params.flexGrow = 1f
            params.rightMargin = SizeUtils.dp2px(10f)

            // three cities per row
            if (index >= 3) {
                // Indexes 0 to 2 fill the first row without a top margin. Every later button gets
                // row spacing, and indexes 3, 6, 9 and so on force a wrap, so each row holds
                // three.
                params.topMargin = SizeUtils.dp2px(10f)
                if (index % 3 == 0) {
                    params.isWrapBefore = true
                }
            }

            flexboxLayout.addView(textView, params)
        }

        loadCurrentCity()
    }

    private fun loadCurrentCity() {
        val instance = LocManager.getInstance()
        // With permission, the stored location is used directly; a null location leaves the
        // current-city view unchanged.
        if (instance.hasPermission()) {
            val currentLocation = instance.currentLocation
            if (currentLocation != null) {
                parseCityList(currentLocation.city)
            }
        } else {
            findViewById<TextView>(R.id.tv_current_city).text = "定位中"
            // Only a FragmentActivity host can request location; any other context keeps the
            // placeholder text.
            val activity = context as? FragmentActivity
            if (activity != null) {
                instance.requestAndLoad(activity, object : LocManager.OnRequestLocationCallback {
                    override fun onGetLocation(model: LocationModel?) {
                        parseCityList(model?.city)
                    }

                    override fun onError(msg: String?) {
                        findViewById<TextView>(R.id.tv_current_city).text = "定位失败"
                        // Clearing the tag makes the next tap on the current-city view retry
                        // locating.
                        findViewById<TextView>(R.id.tv_current_city).tag = null
                        ToastUtils.showText(msg)
                    }
                })
            }
        }
    }

    /**
     * An empty or null name clears the tag. Otherwise every name match sets both text and tag, so
     * the last match wins. No match, or a null allCityList, leaves the previous text and tag in
     * place.
     */
    fun parseCityList(city: String?) {
        if (TextUtils.isEmpty(city)) {
            findViewById<TextView>(R.id.tv_current_city).tag = null
        } else {
            allCityList?.forEach {
                if (TextUtils.equals(city, it.cityName)) {
                    findViewById<TextView>(R.id.tv_current_city).text = city
                    findViewById<TextView>(R.id.tv_current_city).tag = it
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_current_city -> {
                // Without a resolved city or a listener, the tap triggers locating again instead.
                val city = v.tag as? ICity
                if (city != null && topHotClickListener != null) {
                    topHotClickListener?.invoke(city)
                } else {
                    loadCurrentCity()
                }
            }
            else -> {
                // Hot-city buttons created in setHotCity have no id and land here; a view without
                // an ICity tag is ignored.
                val city = v?.tag as? ICity
                if (city != null) {
                    topHotClickListener?.invoke(city)
                }
            }
        }
    }
}
