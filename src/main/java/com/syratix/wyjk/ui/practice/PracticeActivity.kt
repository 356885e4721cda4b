/*
 * Runs a one-question-per-page practice screen: a horizontal RecyclerView with a PagerSnapHelper
 * shows the questions that PracticeViewModel publishes through LiveData. The PracticeType in the
 * intent sets the title, and only the exam type switches to the exam layout and creates
 * ExamViewModel. The current page is kept in practiceViewModel.uiData.currentPosition. Scroll
 * settling, record-dialog picks, auto-advance and data loads all write it, and onStop and
 * onSaveInstanceState save it. Answer results come through the current-practice LiveData. Outside
 * exam mode a right answer moves to the next page, and in exam mode the exam ends once no question
 * is left undone.
 */
package com.syratix.wyjk.ui.practice

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.zenlavia.framework.base.RFBaseActivity
import com.syratix.wyjk.R
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.vo.ExamRegularConfig
import com.syratix.wyjk.model.vo.PracticeModel
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.practice.dialog.ExamRegularHintDialog
import com.syratix.wyjk.ui.practice.dialog.ExamSubmitDialog
import com.syratix.wyjk.ui.practice.interface1.PracticeToOnline
import kotlinx.android.synthetic.main.activity_practice.*

class PracticeActivity : RFBaseActivity() {

    private lateinit var practiceController: PracticeController
    internal lateinit var practiceViewModel: PracticeViewModel
    internal lateinit var practiceAdapter: PracticeAdapter
    // Assigned only in initExam, so the exam buttons and endExam rely on the exam branch having
    // run first.
    private lateinit var examViewModel: ExamViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice)


        // Created before the adapter and the observers because both read it straight away.
        practiceViewModel = provideViewModel(PracticeViewModel::class.java)

        practiceController = PracticeController(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        // With a cache size of zero, pages that scroll off are not kept as ready-bound views, so
        // returning to a page binds it again from the adapter's current data.
        recyclerView.setItemViewCacheSize(0)
        practiceAdapter = PracticeAdapter(practiceViewModel, object : PracticeToOnline {
            override fun err(qId: Int) {
                // The adapter reports a question id through this callback, and the controller is
                // asked to request that question.
                practiceController.request(qId)
            }
        })
        recyclerView.adapter = practiceAdapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        tv_order_index.setOnClickListener({
            showRecord()
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll-state change, not only when scrolling settles. findSnapView
                // gives null when there is no child to snap to.
                val view = snapHelper.findSnapView(layoutManager) ?: return
                getChildAdapterPosition(recyclerView, view)
            }

            private fun getChildAdapterPosition(recyclerView: RecyclerView, view: View) {
                val pos = recyclerView.getChildAdapterPosition(view)
                if (pos != RecyclerView.NO_POSITION) {
                    onScrollChange(pos)
                }
            }
        })

        practiceViewModel.getPracticeLiveData().observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // The count is set before updatePosition so that the label shows the new total.
            practiceViewModel.uiData.count = it.size
            practiceAdapter.setNewData(it)
            practiceAdapter.notifyDataSetChanged()
            val lastPosition = practiceViewModel.getLastPosition()
            // A saved position is restored only if it still fits the list. For example, a saved 12
            // with 10 questions keeps the existing position.
            if (lastPosition < it.size) {
                practiceViewModel.uiData.currentPosition = lastPosition
                recyclerView.scrollToPosition(lastPosition)
            }
            updatePosition()
            updateRecordCount()
        })

        practiceViewModel.getRecordSelectedLiveData().observe(this, Observer {
            it ?: return@Observer
            practiceViewModel.uiData.currentPosition = it
            recyclerView.scrollToPosition(it)
            updatePosition()
        })

        practiceViewModel.getCurrPracticeLiveData().observe(this, Observer<PracticeModel> {
            it ?: return@Observer

            // Outside exam mode, a right answer moves to the next page after a 100 ms delay. A
            // wrong answer, or any answer in exam mode, only redraws the current page.
            if (it.isRight) {

                if (practiceViewModel.isExamMode()) {
                    practiceAdapter.notifyItemChanged(practiceViewModel.uiData.currentPosition)
                } else {
                    recyclerView.postDelayed({
                        offsetPractice(practiceViewModel.uiData.currentPosition, 1)
                    }, 100)
                }
            } else {
                practiceAdapter.notifyItemChanged(practiceViewModel.uiData.currentPosition)
            }
            updateRecordCount()
            // The exam ends automatically as soon as every question has been answered.
            if (practiceViewModel.isExamMode() && practiceViewModel.undoneCount == 0) {
                endExam()
            }
        })

        // If there is no intent or no PracticeType extra, the activity finishes. finish() does not
        // return early, so initViews still runs afterwards.
        intent?.run {
            val practiceType = getParcelableExtra<PracticeType>(EXTRA_DATA)
            if (practiceType != null) {
                practiceViewModel.practiceType = practiceType
                when (practiceType.type) {
                    PracticeType.TYPE_ORDER -> {
                        tv_t.text = getString(R.string.order_test)
                    }
                    PracticeType.TYPE_RANDOM -> {
                        tv_t.text = getString(R.string.random_test)
                    }
                    PracticeType.TYPE_CHAPTER -> {
                        tv_t.text = getString(R.string.chapter_list_page_title)
                    }
                    PracticeType.TYPE_DIFFICULTY -> {
                        tv_t.text = getString(R.string.difficulty_test)
                    }
                    PracticeType.TYPE_UNDONE -> {
                        tv_t.text = getString(R.string.undone_test)
                    }
                    PracticeType.TYPE_EXAM -> {
                        tv_t.text = getString(R.string.mock_exam)
                        // Only the exam type creates the exam view model, which the exam buttons and
                        // endExam use.
                        changeExamUi()
                        initExam()
                    }
                    PracticeType.TYPE_ERROR -> {
                        tv_t.text = getString(R.string.err_test)
                    }
                    PracticeType.TYPE_EXAM_WRONG_LIST -> {
                        tv_t.text = getString(R.string.mock_exam)
                        // This type only hides the mode chooser. It does not call initExam, so
                        // examViewModel stays unassigned here.
                        ll_practice_mode.visibility = View.GONE
                    }
                }


            } else {
                finish()
            }
        } ?: finish()

        initViews()
    }

    private fun initViews() {
        img_back.setOnClickListener {
            finish()
        }

        // Chooser index 0 selects exercise mode and index 1 selects explain mode; any other index
        // is ignored. The full redraw makes every page pick up the new mode.
        ll_practice_mode2.chooserCallback = {
            when (it) {
                0 -> {
                    practiceViewModel.uiData.uiModel = UIPracticeData.MODEL_EXERCISE
                    practiceAdapter.notifyDataSetChanged()
                }
                1 -> {
                    practiceViewModel.uiData.uiModel = UIPracticeData.MODEL_EXPLAIN
                    practiceAdapter.notifyDataSetChanged()
                }
            }
        }

    }


    internal fun updateRecordCount() {
        tv_right_count.text = String.format("%s", practiceViewModel.uiData.rightCount)
        tv_wrong_count.text = String.format("%s", practiceViewModel.uiData.wrongCount)
    }

    private fun showRecord() {
        RecordDialog.newInstance()
                .showNow(supportFragmentManager, "record")
    }

    // Trace: with currentPosition 3, step 1 and 10 items, it scrolls to 4 and stores 4. At
    // position 9 with step 1, 9+1 >= 10, so it returns. At position 0 with step -1, canMoveBack is
    // false and step <= 0, so it returns. The scroll target comes from the parameter, but the
    // stored position is the model value plus step.
    internal fun offsetPractice(currentPosition: Int, step: Int) {
        // moving backwards is allowed while not on the first question
        val canMoveBack = step < 0 && practiceViewModel.uiData.currentPosition > 0 && currentPosition > 0
        if (!canMoveBack) {
            if (step <= 0 || currentPosition == -1) {
                return
            }
            if (currentPosition + step >= practiceAdapter.itemCount) {
                return
            }
        }
        recyclerView.smoothScrollToPosition(currentPosition + step)
        practiceViewModel.uiData.currentPosition += step
        updatePosition()
    }

    // Called once a snap view is found, so the model follows whichever page the user swipes to.
    private fun onScrollChange(pos: Int) {
        practiceViewModel.uiData.currentPosition = pos
        updatePosition()
    }

    private fun updatePosition() {
        // Positions start at 0 and the label starts at 1, so position 0 of 20 shows "1/20".
        tv_order_index.text = "${practiceViewModel.uiData.currentPosition + 1}/${practiceViewModel.uiData.count}"
    }

    override fun onStop() {
        super.onStop()
        // Saving here lets getLastPosition bring the user back to the same question on the next
        // load.
        practiceViewModel.saveSession(practiceViewModel.uiData.currentPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The lateinit check skips saving when the view model has not been assigned yet.
        if (!::practiceViewModel.isInitialized) return
        practiceViewModel.saveSession(practiceViewModel.uiData.currentPosition)
    }

    //--region 考试模式
    private fun changeExamUi() {
        ll_practice_mode.visibility = View.GONE

        val layoutParams = tv_order_index.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            // Removing the centering rule lets the index label sit beside the exam buttons that
            // become visible below.
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            tv_order_index.layoutParams = layoutParams
        }

        fl_exam_btns.visibility = View.VISIBLE

        ll_exam_status.setOnClickListener {
            examViewModel.toggleExamStatus()
        }

        tv_immed_submit.setOnClickListener {
            // If questions are still undone, a confirmation dialog is shown and its callback ends
            // the exam. Otherwise the exam ends at once.
            val undoneCount = practiceViewModel.undoneCount
            if (undoneCount > 0) {
                ExamSubmitDialog(this, undoneCount) { endExam() }.show()
            } else {
                endExam()
            }
        }
    }

    private fun initExam() {
        examViewModel = provideViewModel(ExamViewModel::class.java)
        examViewModel.getCountTimeLiveData().observe(this, Observer {
            it ?: return@Observer
            tv_countdown_time.text = it
        })
        examViewModel.getExamStatusLiveData().observe(this, Observer {
            it ?: return@Observer
            if (it) {
                img_exam_status.setImageResource(R.drawable.exam_stop)
            } else {
                img_exam_status.setImageResource(R.drawable.exam_replay)
            }
        })

        // With no practice type, or with no config found, the rules dialog is never shown, so
        // startExam is never called.
        practiceViewModel.practiceType ?: return
        val examConfig = examViewModel.findExamConfig(practiceViewModel.practiceType!!)
        examConfig?.run {
            examViewModel.examRegularConfig = this
            showExamRegularDialog(this)
        }
    }

    private fun showExamRegularDialog(config: ExamRegularConfig) {
        ExamRegularHintDialog(this, config)
                .apply {
                    setOnDismissListener {
                        // The exam, and with it the countdown, starts only when the rules dialog
                        // is dismissed.
                        examViewModel.startExam()
                    }
                }
                .show()
    }

    // Ends the exam in the view model first, then opens the result screen, then closes this
    // screen, so the user cannot come back to the finished exam.
    internal fun endExam() {
        examViewModel.endExam()
        Router.start(this, Router.EXAM_RESULT)
        finish()
    }
    //--endregion
}
