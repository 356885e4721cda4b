/*
 * Supplies the rows of a city picker list in which position 0 is a single hot-city row and each
 * later position is one city, with sticky letter headers drawn over the list. The base adapter
 * holds the city list. getItemViewType, itemClickable and getHeaderId all single out position 0,
 * so the data set needs a placeholder entry first. The hot row gets the adapter's list and
 * topHotClickListener when its holder is created, so set the listener before the adapter is
 * attached.
 */
package com.syratix.wyjk.ui.main.choose

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlavia.framework.ui.adapter.SampleRecyclerViewAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.syratix.wyjk.R
import com.syratix.wyjk.model.CityModel
import com.syratix.wyjk.model.ICity
import com.syratix.wyjk.ui.widget.HotCityLayout

class ChooseCityAdapter : SampleRecyclerViewAdapter<ICity, ChooseCityAdapter.ViewHolder>(),
    StickyRecyclerHeadersAdapter<ChooseCityAdapter.HeaderViewHolder> {
    companion object {
        private const val TYPE_HOT = 1
        private const val TYPE_CITY = 2
    }

    var topHotClickListener: ((ICity) -> Unit)? = null

    override fun getHeaderId(position: Int): Long {
        if (position == 0) {
            // A negative id, which the sticky-header decoration reads as no header, keeps a letter
            // header off the hot row.
            return -1
        }
        // Consecutive cities sharing a headerId sit under one header; a missing item falls back to
        // id 0.
        return getItemData(position)?.headerId ?: 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_item_car_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder?, position: Int) {
        holder?.tvTitle?.let {
            // The header shows the nameLatter of the item at the given position, so all items
            // under one header id should share that value.
            it.text = getItemData(position)?.nameLatter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCityAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HOT -> HotViewHolder(inflater.inflate(R.layout.item_layout_hot_city, parent, false), datas, topHotClickListener)
            TYPE_CITY -> ViewHolder(inflater.inflate(R.layout.layout_list_item_city, parent, false))
            else -> ViewHolder(inflater.inflate(R.layout.layout_list_item_city, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, data: ICity?) {
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.let {
            it.text = data?.cityName
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HOT else TYPE_CITY
    }

    override fun itemClickable(position: Int): Boolean {
        // Returning false for position 0 keeps the hot row out of the base item click path; its
        // taps go through topHotClickListener instead.
        return position != 0
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout's root view must itself be a TextView, or this cast throws.
         */
        var tvTitle: TextView = itemView as TextView
    }

    class HotViewHolder(
        itemView: View,
        val dataList: List<ICity>,
        topHotClickListener: ((ICity) -> Unit)?
    ) : ViewHolder(itemView) {

        init {
            // The hot row always shows this fixed list of six cities; the full data list is passed
            // alongside it.
            val hotList = arrayListOf<ICity>(
                CityModel("北京", "beijing"),
                CityModel("上海", "shanghai"),
                CityModel("广州", "guangzhou"),
                CityModel("深圳", "shenzhen"),
                CityModel("南京", "nanjing"),
                CityModel("苏州", "suzhou")
            )
            (itemView as? HotCityLayout)?.let {
                it.topHotClickListener = topHotClickListener
                it.setHotCity(hotList, dataList)
            }
        }
    }
}
