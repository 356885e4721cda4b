/*
 * Base fragment that shows a single RecyclerView from fragment_list; subclasses fill it in only
 * through onInit.
 */
package com.syratix.wyjk.ui.common

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zenlavia.framework.base.RFBaseFragment
import com.syratix.wyjk.R
import kotlinx.android.synthetic.main.fragment_list.view.*

abstract class BaseListFragment : RFBaseFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout manager is set before onInit, so subclasses receive a vertical list that only
        // needs an adapter.
        view!!.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            onInit(this)
        }
    }

    abstract fun onInit(recyclerView: RecyclerView)

}
