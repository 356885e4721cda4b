/*
 * Shows practice questions in a RecyclerView as numbered cells. Each cell shows the question's
 * position, counting from 1, and its status view is set to right, wrong or normal from the model's
 * answer.
 */
package com.syratix.wyjk.ui.practice

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlavia.framework.ui.adapter.SampleRecyclerViewAdapter
import com.syratix.wyjk.R
import com.syratix.wyjk.model.vo.PracticeModel
import com.syratix.wyjk.ui.widget.RecordStatusTextView

class RecordAdapter : SampleRecyclerViewAdapter<PracticeModel, RecordAdapter.RecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_record_item, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int, data: PracticeModel?) {
        holder.tvPosition.text = (position + 1).toString()
        data?.let {
            // The unanswered case calls setNormal, so a recycled cell loses the state it had for
            // an earlier item.
            if (it.hasAnswer()){
                holder.tvPosition.run {
                    if (it.isRight){
                        setRight()
                    }else{
                        setWrong()
                    }
                }
            }else{
                holder.tvPosition.setNormal()
            }
        }
    }


    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPosition: RecordStatusTextView = itemView.findViewById(R.id.tv_position)
    }
}
