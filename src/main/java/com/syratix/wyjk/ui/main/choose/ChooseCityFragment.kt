/*
 * Hosts the city picker. It loads the city map through CityLoadViewModel, flattens it into one
 * list for ChooseCityAdapter, and lets a letter SideBar jump to the first row of each letter. A
 * pick from either a normal row or the hot row posts a CityEvent, sets the host Activity's result
 * with the city under EXTRA_DATA, and then finishes. The indexed array is written while the list
 * is flattened and read by the side bar, so jumps only work once data has arrived.
 */
package com.syratix.wyjk.ui.main.choose

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zenlavia.framework.base.RFBaseFragment
import com.zenlavia.framework.ui.adapter.OnItemClickListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.syratix.wyjk.R
import com.syratix.wyjk.model.ICity
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.main.choose.model.CityEvent
import com.syratix.wyjk.ui.widget.SideBar

import java.util.TreeMap

import kotlinx.android.synthetic.main.fragment_choose_city.*

import org.greenrobot.eventbus.EventBus

class ChooseCityFragment : RFBaseFragment() {

    companion object {
        fun newInstance(): RFBaseFragment {
            return ChooseCityFragment()
        }
    }

    // Slot 0 is the hot-city section ('@'), slots 1..26 are 'A'..'Z'
    private val indexed = IntArray(27) { -1 }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModel = provideViewModel(CityLoadViewModel::class.java)
        val adapter = ChooseCityAdapter()
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        adapter.setOnItemClickListener(object : OnItemClickListener<ICity> {
            override fun onItemClick(view: View, position: Int, data: ICity?) {
                EventBus.getDefault().post(CityEvent(data!!.getCityName()))
                activity?.let {
                    val intent = Intent()
                    // The city goes into the result Intent as a Parcelable. setResult runs
                    // before finish so the caller receives it.
                    intent.putExtra(EXTRA_DATA, data)
                    it.setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        })

        // The hot row bypasses the item click listener, so it repeats the same event, result and
        // finish steps.
        adapter.topHotClickListener = {
            EventBus.getDefault().post(CityEvent(it.getCityName()))
            activity?.let { activity ->
                val intent = Intent()
                intent.putExtra(EXTRA_DATA, it)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>)
        )
        indexBar.setOnChooseLetterChangedListener(object : SideBar.OnChooseLetterChangedListener {
            override fun onNoChooseLetter() {
            }

            override fun onChooseLetter(s: String?) {
                s?.let {
                    val c = it[0]
                    if (Character.isLetter(c)) {
                        // Letters map to slots by code point minus 64: 'A' (65) gives slot 1 and
                        // 'Z' gives slot 26. A slot still at -1 means that letter has no cities,
                        // so no scroll happens.
                        val index = indexed[c.toInt() - 64]
                        if (index >= 0) {
                            layoutManager.scrollToPositionWithOffset(index, 0)
                        }
                    } else if (c == '#') {
                        // '#' jumps back to the top, where the hot row sits.
                        layoutManager.scrollToPositionWithOffset(0, 0)
                    }
                }
            }
        })
        viewModel.getWZCityLiveData().observe(this, Observer {
            it?.let { data ->
                val mapData = TreeMap<String, List<ICity>>(data)
                // "@" has code point 64, so the TreeMap sorts it before every capital letter and
                // the hot placeholder always lands at position 0, as the adapter expects.
                mapData["@"] = arrayListOf(ICity.HOT_PLACEHOLDER)

                var position = 0
                // Each key records the flat position of its first city before the count advances.
                // With the placeholder at 0 and three A cities, indexed[0]=0, indexed[1]=1 and
                // indexed[2]=4.
                val dataList = mapData
                    .flatMap { entry ->
                        indexed[entry.key[0].toInt() - 64] = position
                        position += entry.value.size
                        entry.value
                    }
                adapter.setNewData(dataList)
                adapter.notifyDataSetChanged()
            }
        })
        // Loading starts only after the observer is registered, so the posted map reaches it.
        viewModel.loadWZCity()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_choose_city
    }

    override fun getPageTitle(): String {
        return "选择城市"
    }
}
