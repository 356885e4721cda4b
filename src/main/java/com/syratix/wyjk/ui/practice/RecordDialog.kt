/*
 * Shows a bottom sheet holding a six-column grid of practice questions, with the current position,
 * total, right and wrong counts taken from the activity-scoped PracticeViewModel. onCreateDialog
 * inflates the layout. onActivityCreated then sets the sheet's peek height, fills the header and
 * binds the grid to the view model's practice LiveData. Tapping a cell closes the sheet and passes
 * that cell's position to onRecordDismiss, so the screen behind it can jump there.
 */
package com.syratix.wyjk.ui.practice

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlavia.framework.ui.adapter.OnItemClickListener
import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.R
import com.syratix.wyjk.model.vo.PracticeModel

class RecordDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): RecordDialog {
            return RecordDialog()
        }
    }

    private lateinit var practiceViewModel: PracticeViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is set on the dialog that super creates, and that same dialog is returned, so
        // bottom-sheet behaviour is kept.
        super.onCreateDialog(savedInstanceState).run {
            val view =
                LayoutInflater.from(this@RecordDialog.context).inflate(R.layout.layout_record_dialog, null, false)
            setContentView(view)
            (view.parent as? ViewGroup)?.run {
                // Clears the background of the container the sheet's content sits in.
                setBackgroundColor(Color.TRANSPARENT)
            }
            return this
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the fragment shows its dialog, so the show listener is in place for the
        // first display.
        fixDialog()
        practiceViewModel = ViewModelProviders.of(requireActivity()).get(PracticeViewModel::class.java)
        // The header texts are filled only when the RecyclerView is found, because they sit inside
        // its run block.
        dialog?.findViewById<RecyclerView>(com.lc.jiakao.R.id.recyclerView)?.run {
            dialog?.findViewById<TextView>(R.id.tv_curr_position)?.run {
                // currentPosition is zero-based, so a position of 0 shows as "1".
                text = (practiceViewModel.uiData.currentPosition + 1).toString()
            }
            dialog?.findViewById<TextView>(R.id.tv_q_count)?.run {
                // Pairs with the position text; a count of 100 shows as "/100".
                text = "/${practiceViewModel.uiData.count}"
            }
            dialog?.findViewById<TextView>(com.lc.jiakao.R.id.tv_right_count)?.run {
                text = "${practiceViewModel.uiData.rightCount}"
            }
            dialog?.findViewById<TextView>(com.lc.jiakao.R.id.tv_wrong_count)?.run {
                text = "${practiceViewModel.uiData.wrongCount}"
            }
            layoutManager = GridLayoutManager(requireContext(), 6)
            RecordAdapter().run {
                setOnItemClickListener(object : OnItemClickListener<PracticeModel> {
                    override fun onItemClick(view: View, position: Int, data: PracticeModel) {
                        // The sheet is dismissed first, and only then is the chosen position
                        // handed to the view model.
                        dismiss()
                        practiceViewModel.onRecordDismiss(position)
                    }
                })
                adapter = this
                // The observer is tied to this fragment's lifecycle, so it stops delivering once
                // the sheet is destroyed.
                practiceViewModel.getPracticeLiveData().observe(this@RecordDialog, Observer {
                    if (it != null) {
                        setNewData(it)
                        notifyDataSetChanged()
                        // Jumps to the current question only when it is past index 30; at index 45
                        // the grid scrolls, and at index 20 it stays at the top.
                        if (practiceViewModel.uiData.currentPosition > 30) {
                            scrollToPosition(practiceViewModel.uiData.currentPosition)
                        }
                    }
                })
            }
        }

    }

    private fun fixDialog() {
        // Runs on every show; the peek height is set only when the dialog is a BottomSheetDialog
        // with a design_bottom_sheet view.
        dialog.setOnShowListener { dialog ->
            val design_bottom_sheet =
                (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)
            if (design_bottom_sheet != null) {
                val behavior = BottomSheetBehavior.from(design_bottom_sheet)
                // 480 dp is converted to pixels, since peekHeight is in pixels.
                behavior.peekHeight = UICompat.dp2px(480)
                design_bottom_sheet.parent?.apply {
                    // re-layout the sheet's container so the new peek height is applied
                    val parent = parent
                    if (parent != null) {
                        parent.requestLayout()
                    }
                }
            }
        }
    }
}
