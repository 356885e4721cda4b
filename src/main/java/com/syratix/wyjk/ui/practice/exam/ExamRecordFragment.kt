/*
 * Shows the exam history for one practice type and lets the user start a new exam from it. The
 * type comes from the arguments and is handed to the view model, and the fragment observes the
 * view model's record list. An empty list hides the content block, while a non-empty one fills the
 * list and puts the best score in the header. The top button copies the type as an exam type,
 * routes to the practice page and closes this page.
 */
package com.syratix.wyjk.ui.practice.exam

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlavia.framework.base.RFBaseFragment
import com.zenlavia.framework.ui.adapter.SampleRecyclerViewAdapter
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.dto.ExamRecord
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.utils.Tools

class ExamRecordFragment : RFBaseFragment() {

    companion object {

        fun newInstance() : RFBaseFragment {
            return ExamRecordFragment()
        }
    }

    private lateinit var examRecordViewModel: ExamRecordViewModel

    override fun getPageTitle(): String {
        return AppContext.getContext().getString(R.string.exam_record)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        examRecordViewModel = provideViewModel(ExamRecordViewModel::class.java).apply {
            // Without a type this page has nothing to look up, so it closes. The return leaves
            // onActivityCreated, so neither the observer nor initViews is set up.
            val type = arguments?.getParcelable<PracticeType>(EXTRA_DATA)
            type?.let {
                practiceType = it
            } ?: let {
                finish()
                return
            }

            // The fragment is the owner, so updates stop once it is destroyed. A null list is
            // ignored and leaves the view as it was.
            recordLiveData.observe(this@ExamRecordFragment, Observer { list ->
                list?.let {
                    if (it.isEmpty()) {
                        showEmpty()
                    } else {
                        showRecord(it)
                    }
                }
            })
        }

        initViews()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_top_to_exam).setOnClickListener {
            val context = it.context
            // A copy is changed, so the view model's own type keeps its value. The exam type matches
            // the one set by the re-exam button on the result page.
            val type = examRecordViewModel.practiceType?.copy()?.apply {
                this.type = PracticeType.TYPE_EXAM
            }
            // If the view model's type is null, type is null too and the router is started without
            // one.
            Router.start(context, Router.PRACTICE, practiceType = type)
            finish()
        }
    }

    private fun showEmpty() {
        val llContent = requireView().findViewById<LinearLayout>(R.id.layout_content)
        llContent.visibility = View.GONE
    }

    /**
     * Makes the content visible and sets up the list with a vertical divider, which uses
     * list_divider_h when that drawable resolves. It then binds a new adapter to the records.
     */
    private fun showRecord(list: List<ExamRecord>) {
        val llContent = requireView().findViewById<LinearLayout>(R.id.layout_content)
        llContent.visibility = View.VISIBLE

        val context = requireContext()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(context, R.drawable.list_divider_h)?.also { drawable ->
                divider.setDrawable(drawable)
            }
            it.addItemDecoration(divider)
        }

        val adapter = RecordAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.adapter = adapter
        }
        adapter.setNewData(list)
        adapter.notifyDataSetChanged()

        // The maximum starts at 0, so the header shows 0 when every score is 0 or below; for
        // scores 85, 92 and 78 it shows 92.
        var maxScore = 0
        list.forEach {
            if (it.score > maxScore) {
                maxScore = it.score
            }
        }
        requireView().findViewById<TextView>(R.id.tv_record_top).let {
            it.text = getString(R.string.exam_record_top, maxScore)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_exam_record

    /**
     * Binds each record to one row: the score coloured by pass or fail, the used time and the
     * creation time.
     */
    class RecordAdapter : SampleRecyclerViewAdapter<ExamRecord, RecordAdapter.RecordViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_exam_record,
                    parent, false)
            return RecordViewHolder(view)
        }

        /**
         * A null record leaves the recycled row untouched, so the row can still show an earlier
         * record's values.
         */
        override fun onBindViewHolder(holder: RecordViewHolder, position: Int, data: ExamRecord?) {
            data?.let {
                if (it.isApproved) {
                    holder.tvScore.setTextColor(ContextCompat.getColor(
                            AppContext.getContext(), R.color.colorPrimary))
                } else {
                    holder.tvScore.setTextColor(ContextCompat.getColor(
                            AppContext.getContext(), R.color.textColorWrong))
                }

                // The score is followed by the unit character 分 at 60% of the text size, for
                // example 92分.
                holder.tvScore.text = SpannableStringBuilder().apply {
                    append(it.score.toString())
                    val sp = SpannableString("分").apply {
                        setSpan(RelativeSizeSpan(0.6f), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    append(sp)
                }
                holder.tvUsedTime.text = Tools.formatSecondTime(it.examTime)
                // createTime goes to DateFormat.format, which accepts a millisecond timestamp,
                // Date or Calendar and renders it as year-month-day hour:minute.
                holder.tvCreateTime.text = DateFormat.format("yyyy-MM-dd HH:mm",
                        it.createTime)
            }
        }


        /**
         * Looks up the three row views once per inflated row, so binding only sets values.
         */
        class RecordViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView) {

            val tvScore : TextView = itemView.findViewById(com.lc.jiakao.R.id.tv_exam_score)
            val tvUsedTime : TextView = itemView.findViewById(com.lc.jiakao.R.id.tv_exam_time)
            val tvCreateTime : TextView = itemView.findViewById(R.id.tv_exam_create_time)
        }
    }
}
