/*
 * Shows the chapters of one practice type in a list and opens a chapter for practice when it is
 * tapped. The fragment reads the practice type from its arguments, loads the chapters through
 * DataLoader, and hands them to ChapterListAdapter. The adapter's view holder caches the three
 * text views of each row. A tap builds an intent for PracticeNewActivity that carries the tapped
 * chapter's id.
 */
package com.syratix.wyjk.ui.practice

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlavia.framework.base.RFBaseFragment
import com.zenlavia.framework.ui.adapter.OnItemClickListener
import com.zenlavia.framework.ui.adapter.SampleRecyclerViewAdapter
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.db.DataLoader
import com.syratix.wyjk.model.Chapter
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.common.BaseListFragment
import com.syratix.wyjk.ui.practiceNew.PracticeNewActivity

class ChapterListFragment : BaseListFragment() {

    companion object {
        fun newInstance(): RFBaseFragment {
            return ChapterListFragment()
        }
    }

    override fun getPageTitle(): String {
        return AppContext.getContext().getString(R.string.chapter_list_page_title)
    }

    override fun onInit(recyclerView: RecyclerView) {
        // Without a PracticeType argument no adapter is attached and the page stays empty. A null
        // chapter list from the loader has the same result.
        val practiceType = arguments?.getParcelable<PracticeType>(EXTRA_DATA) ?: return
        val chapters = DataLoader(practiceType).getChapters()
        if (chapters != null) {
            val adapter = ChapterListAdapter()
            adapter.setOnItemClickListener(object : OnItemClickListener<Chapter> {
                override fun onItemClick(view: View, position: Int, data: Chapter?) {
                    val pType = practiceType.copy()
                    pType.type = PracticeType.TYPE_CHAPTER
                    pType.chapterId = data?.mid ?: 0L
                    // The activity gets the literal type 4 and a chapterId taken from the item's
                    // mid, or 0 when the clicked item carries no data.
                    context!!.startActivity(Intent(context, PracticeNewActivity::class.java).run {
                        putExtra("type", 4)
                        putExtra("chapterId", pType.chapterId)
                    })
                }
            })
            adapter.setNewData(chapters)
            adapter.notifyDataSetChanged()
            recyclerView.adapter = adapter
        }
    }

    class ChapterListAdapter : SampleRecyclerViewAdapter<Chapter, ChapterListAdapter.ChapterViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_chapter_item, parent, false)
            return ChapterViewHolder(view)
        }

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int, data: Chapter?) {
            if (data != null) {
                // Rows are numbered from 1, so position 0 shows "1". A null item skips all three
                // assignments, so the recycled row keeps whatever text it held before.
                holder.tvPosition.text = (position + 1).toString()
                holder.tvChapterName.text = data.title
                holder.tvCount.text = "${data.count}题"
            }
        }


        class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The lookups run once per holder, so binding a row only sets text.
             */
            val tvPosition: TextView = itemView.findViewById(R.id.tv_position)
            val tvChapterName: TextView = itemView.findViewById(R.id.tv_chapter_title)
            val tvCount: TextView = itemView.findViewById(R.id.tv_chapter_count)
        }
    }
}
