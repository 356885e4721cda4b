/*
 * Shows each practice question as a list row with up to four options and turns taps into submitted
 * answers. Binding picks one of two states. The answerable state comes from renderPractice. The
 * read-only, answer-shown state comes from renderComplete and is used when the view model already
 * holds a reply for the question or is in explain mode. Option rows and the confirm button carry
 * the holder and the model as view tags, so the two shared click listeners find both without
 * capturing a position. Answers are bit masks with option index i at bit i+4; doSubmit builds
 * them, renderComplete decodes them, and doSubmit reports the question to practiceToOnline when
 * recording it raises the view model's wrong count.
 */
package com.syratix.wyjk.ui.practice

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenlavia.framework.ui.adapter.SampleRecyclerViewAdapter
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.vo.PracticeModel
import com.syratix.wyjk.ui.drawable.CenterImageSpan
import com.syratix.wyjk.ui.drawable.QuestionTypeDrawable
import com.syratix.wyjk.ui.practice.interface1.PracticeToOnline
import com.syratix.wyjk.ui.widget.OptionImageView
import com.syratix.wyjk.utils.ToastUtils

import timber.log.Timber

/**
 * practiceViewModel supplies reply, mode and wrong-count state; practiceToOnline receives the id
 * of each question whose submission increased the wrong count.
 */
class PracticeAdapter(private val practiceViewModel: PracticeViewModel, val practiceToOnline: PracticeToOnline)
    : SampleRecyclerViewAdapter<PracticeModel, PracticeAdapter.PracticeViewHolder>() {

    /**
     * Colors are resolved once from the application context when the adapter is constructed and
     * reused for every row.
     */
    private val colorNormal = ContextCompat.getColor(AppContext.getContext(), R.color.textColorPrimary)
    private val colorRight = ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)
    private val colorWrong = ContextCompat.getColor(AppContext.getContext(), R.color.textColorWrong)

    /**
     * Holds the wrong count read just before the latest addRecord call; it is only meaningful
     * between that read and the comparison in doSubmit.
     */
    private var errCount = 0

    /**
     * Each type badge is created on first use, and that single instance is shared by every row
     * showing that question type.
     */
    private val judgeDrawable by lazy {
        QuestionTypeDrawable(AppContext.getContext().getString(R.string.judge_question))
    }

    private val radioDrawable by lazy {
        QuestionTypeDrawable(AppContext.getContext().getString(R.string.radio_question))
    }

    private val multipleDrawable by lazy {
        QuestionTypeDrawable(AppContext.getContext().getString(R.string.multiple_question))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PracticeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_practice_item, parent, false)
        return PracticeViewHolder(view)
    }

    /**
     * Caches the option views and inflates the explanation panel from a ViewStub only when a row
     * first needs it.
     */
    class PracticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Used by resetState to restore option text to the same normal color the adapter uses.
         */
        private val colorNormal = ContextCompat.getColor(AppContext.getContext(), R.color.textColorPrimary)

        val imgQuestion = itemView.findViewById<ImageView>(R.id.img_question)
        val tvQuestion = itemView.findViewById<TextView>(R.id.tv_question)
        val tvOptionA = itemView.findViewById<TextView>(R.id.tv_option_a)
        val tvOptionB = itemView.findViewById<TextView>(R.id.tv_option_b)
        val tvOptionC = itemView.findViewById<TextView>(R.id.tv_option_c)
        val tvOptionD = itemView.findViewById<TextView>(R.id.tv_option_d)
        val imgOptA = itemView.findViewById<OptionImageView>(R.id.img_option_a)
        val imgOptB = itemView.findViewById<OptionImageView>(R.id.img_option_b)
        val imgOptC = itemView.findViewById<OptionImageView>(R.id.img_option_c)
        val imgOptD = itemView.findViewById<OptionImageView>(R.id.img_option_d)
        val rlOptionA = itemView.findViewById<View>(R.id.rl_option_a)
        val rlOptionB = itemView.findViewById<View>(R.id.rl_option_b)
        val rlOptionC = itemView.findViewById<View>(R.id.rl_option_c)
        val rlOptionD = itemView.findViewById<View>(R.id.rl_option_d)
        val tvConfirm = itemView.findViewById<TextView>(com.lc.jiakao.R.id.tv_submit)

        /**
         * Assigned only after loadExplain inflates the stub; showExplain and hideExplain check
         * isLoaded and layoutExplain before reading them.
         */
        lateinit var tvExplainQuestion: TextView
        lateinit var tvExplainInfo: TextView
        lateinit var layoutExplain: View

        /**
         * Prevents a second inflate, since the stub is gone from the hierarchy once inflated and
         * findViewById would then return null.
         */
        private var isLoaded = false

        fun loadExplain() {
            if (isLoaded) {
                return
            }
            val viewStub = itemView.findViewById<ViewStub>(R.id.vs_explain)
            // If the layout has no stub, isLoaded stays false and the lateinit fields stay
            // unassigned.
            if (viewStub != null) {
                val explainView = viewStub.inflate()
                layoutExplain = explainView.findViewById(R.id.ll_practice_explain)
                tvExplainQuestion = explainView.findViewById(R.id.tv_explain_question)
                tvExplainInfo = explainView.findViewById(R.id.tv_explain_info)
                isLoaded = true
            }
        }

        fun showExplain(practiceData: PracticeData) {
            loadExplain()
            // Returns early when the panel could not be inflated, because reading an unassigned
            // lateinit field would throw.
            if (!isLoaded || !::layoutExplain.isInitialized) {
                return
            }
            layoutExplain.visibility = View.VISIBLE
            // Fills the string resources with the readable answer text and the explanation of the
            // question.
            tvExplainQuestion.text = itemView.context.getString(R.string.explain_question, practiceData.answerStr)
            tvExplainInfo.text = itemView.context.getString(R.string.explain_question_info, practiceData.explain)
        }

        fun hideExplain() {
            // A row whose panel was never inflated has nothing to hide.
            if (!isLoaded || !::layoutExplain.isInitialized) {
                return
            }
            layoutExplain.visibility = View.GONE
        }

        /**
         * Clears marks and text color on all four options; called on fresh binds and, in exam
         * mode, to drop the previous pick before a single-choice tap.
         */
        fun resetState() {
            imgOptA.resetState()
            imgOptB.resetState()
            imgOptC.resetState()
            imgOptD.resetState()

            tvOptionA.setTextColor(colorNormal)
            tvOptionB.setTextColor(colorNormal)
            tvOptionC.setTextColor(colorNormal)
            tvOptionD.setTextColor(colorNormal)
        }

        /**
         * Also hides the confirm button and question image; onBindViewHolder sets the image
         * visibility again after rendering, so that step must come later.
         */
        fun resetOption() {
            resetState()
            tvConfirm.visibility = View.GONE
            imgQuestion.visibility = View.GONE
        }

    }

    override fun onBindViewHolder(holder: PracticeViewHolder, position: Int, data: PracticeModel?) {


        data?.let {
            // The leading space is a placeholder that the badge span replaces at index 0; position
            // 0 yields " 1. " followed by the question text.
            val spannable = SpannableString(" ${position + 1}. ${data.practiceData.question}")

            val drawable = when (data.practiceData.optionType) {
                PracticeData.TYPE_JUDGE -> judgeDrawable
                PracticeData.TYPE_RADIO -> radioDrawable
                PracticeData.TYPE_MULTIPLE -> multipleDrawable
                else -> null
            }

            // Unknown option types get no span, so the leading space shows as plain text.
            drawable?.let {
                spannable.setSpan(CenterImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            holder.tvQuestion.text = spannable

            holder.tvOptionA.text = data.practiceData.optionA
            holder.tvOptionB.text = data.practiceData.optionB

            // Tags let the shared listeners recover this holder and model from the tapped view,
            // even after the row is rebound to another item.
            holder.rlOptionA.setTag(R.id.item_view_holder, holder)
            holder.rlOptionB.setTag(R.id.item_view_holder, holder)
            holder.rlOptionC.setTag(R.id.item_view_holder, holder)
            holder.rlOptionD.setTag(R.id.item_view_holder, holder)

            holder.rlOptionA.setTag(R.id.item_data, data)
            holder.rlOptionB.setTag(R.id.item_data, data)
            holder.rlOptionC.setTag(R.id.item_data, data)
            holder.rlOptionD.setTag(R.id.item_data, data)

            // Listeners are attached on every bind and renderComplete removes them again, so the
            // render call must come after this.
            holder.rlOptionA.setOnClickListener(optionClickListener)
            holder.rlOptionB.setOnClickListener(optionClickListener)
            holder.rlOptionC.setOnClickListener(optionClickListener)
            holder.rlOptionD.setOnClickListener(optionClickListener)

            // compareAnswer is true only when a reply exists; in explain mode without a reply,
            // only the correct options are marked.
            if (practiceViewModel.alreadyReply(data.practiceData.id) || practiceViewModel.uiData.isExplainModel) {
                //已回答 或者列表讲题模式 显示正确答案
                renderComplete(data, holder, practiceViewModel.alreadyReply(data.practiceData.id))
            } else {
                renderPractice(data, holder)
            }

            // Set after rendering because resetOption inside renderPractice hides the image.
            if (TextUtils.isEmpty(data.practiceData.mediaUrl)) {
                holder.imgQuestion.visibility = View.GONE
            } else {
                holder.imgQuestion.visibility = View.VISIBLE

                // The same default picture serves as placeholder while loading and as fallback on
                // failure.
                val options = RequestOptions.placeholderOf(R.drawable.image_timu_default)
                        .error(R.drawable.image_timu_default)

                Glide.with(holder.imgQuestion).load(data.practiceData.mediaUrl).apply(options).into(holder.imgQuestion)
            }

            // Empty option text hides the row; the tags and listeners set above stay on the hidden
            // view.
            if (TextUtils.isEmpty(data.practiceData.optionC)) {
                holder.rlOptionC.visibility = View.GONE
            } else {
                holder.rlOptionC.visibility = View.VISIBLE
                holder.tvOptionC.text = data.practiceData.optionC
            }

            if (TextUtils.isEmpty(data.practiceData.optionD)) {
                holder.rlOptionD.visibility = View.GONE
            } else {
                holder.rlOptionD.visibility = View.VISIBLE
                holder.tvOptionD.text = data.practiceData.optionD
            }
        }
    }

    //渲染普通选择
    private fun renderPractice(practiceModel: PracticeModel, holder: PracticeViewHolder) {
        // Clears marks, confirm and explanation that a recycled row may still show from an earlier
        // completed item.
        holder.resetOption()
        holder.hideExplain()
        // Confirm is needed for multiple choice or exam mode; a single-choice question outside
        // exam mode submits straight from the option tap.
        if (practiceModel.practiceData.isMultipleSelection() || practiceViewModel.isExamMode()) {
            holder.tvConfirm.visibility = View.VISIBLE
            holder.tvConfirm.setOnClickListener(multipleClickListener)
            holder.tvConfirm.setTag(R.id.item_view_holder, holder)
            holder.tvConfirm.setTag(R.id.item_data, practiceModel)
        } else {
            holder.tvConfirm.visibility = View.GONE
            holder.tvConfirm.setOnClickListener(null)
        }
    }

    //渲染已完成显答案状态
    private fun renderComplete(practiceModel: PracticeModel, holder: PracticeViewHolder, compareAnswer: Boolean = false) {

        // Once the answer is shown, taps on options or confirm must not change or resubmit it.
        holder.rlOptionA.setOnClickListener(null)
        holder.rlOptionB.setOnClickListener(null)
        holder.rlOptionC.setOnClickListener(null)
        holder.rlOptionD.setOnClickListener(null)
        holder.tvConfirm.visibility = View.GONE
        holder.tvConfirm.setOnClickListener(null)


        // Both arrays map index 0..3 to options A..D, matching the bit layout below.
        val imgArr: Array<OptionImageView> = arrayOf(holder.imgOptA, holder.imgOptB, holder.imgOptC, holder.imgOptD)
        val textArr: Array<TextView> = arrayOf(holder.tvOptionA, holder.tvOptionB, holder.tvOptionC, holder.tvOptionD)

        val stA = practiceModel.practiceData.answer

        // Without a record the user's mask is 0, as if no option were picked.
        val myA = practiceModel.recordData?.getTypeAnswer() ?: 0

        Timber.e("stA  $stA   myA $myA ")

        for (index in 0..3) {
            // The infix shl binds looser than +, so this is 1 shl (index + 4): A=16, B=32, C=64,
            // D=128, the same bits doSubmit sets.
            val indexA = 1 shl index + 4
            val mIsCurAnswer = indexA and stA
            val myIsAnswer = indexA and myA

            // Example: correct A and C (stA=80), picked A and B (myA=48). A matches and is right,
            // B differs and is marked wrong, C differs and is marked right, D stays normal.
            if (compareAnswer) {
                if (mIsCurAnswer == myIsAnswer) {
                    if (mIsCurAnswer != 0) {
                        imgArr[index].setRightState()
                        textArr[index].setTextColor(colorRight)
                    } else {
                        imgArr[index].setNormalState()
                        textArr[index].setTextColor(colorNormal)
                    }
                } else {
                    // A mismatch is either a correct option the user missed, shown as right, or a
                    // wrong option the user picked, shown as wrong.
                    if (mIsCurAnswer != 0) {//正确答案
                        imgArr[index].setRightState()
                        textArr[index].setTextColor(colorRight)
                    } else {//我的答案
                        imgArr[index].setWrongState()
                        textArr[index].setTextColor(colorWrong)
                    }
                }
            } else {
                if (mIsCurAnswer != 0) {
                    imgArr[index].setRightState()
                    textArr[index].setTextColor(colorRight)
                } else {
                    imgArr[index].setNormalState()
                    textArr[index].setTextColor(colorNormal)
                }
            }
        }

        // The explanation is shown in every completed state, whether or not the answer is
        // compared.
        holder.showExplain(practiceModel.practiceData)

    }

    /**
     * Handles taps on option rows. Depending on mode and question type, it either toggles
     * selection or submits at once.
     */
    private val optionClickListener = View.OnClickListener { v ->
        (v.getTag(R.id.item_data) as? PracticeModel)?.let { model ->
            (v.getTag(R.id.item_view_holder) as? PracticeViewHolder)?.let { holder ->

                var curAnswer = -1

                // In exam mode a single-choice tap first clears the old pick, so the toggle
                // behaves like a radio button; confirm is then shown for submission.
                if (practiceViewModel.isExamMode()) { //试练模式
                    if (!model.practiceData.isMultipleSelection()) {
                        //单选先清除已选状态
                        holder.resetState()
                    }
                    holder.tvConfirm.visibility = View.VISIBLE
                }

                if (v == holder.rlOptionA) {
                    holder.imgOptA.setSelectToggle()
                    curAnswer = 0
                } else if (v == holder.rlOptionB) {
                    holder.imgOptB.setSelectToggle()
                    curAnswer = 1
                } else if (v == holder.rlOptionC) {
                    holder.imgOptC.setSelectToggle()
                    curAnswer = 2
                } else if (v == holder.rlOptionD) {
                    holder.imgOptD.setSelectToggle()
                    curAnswer = 3
                }

                // Outside exam mode a single-choice question is submitted with just the tapped
                // index; multiple choice waits for the confirm button.
                if (!model.practiceData.isMultipleSelection() && !practiceViewModel.isExamMode()) {
                    //直接提交记录答题结果
                    doSubmit(holder, model, intArrayOf(curAnswer))
                }

            }
        }
    }

    /**
     * Handles the confirm button by collecting the checked options and submitting them as one
     * answer.
     */
    private val multipleClickListener = View.OnClickListener { v ->
        (v.getTag(R.id.item_data) as? PracticeModel)?.let {
            (v.getTag(R.id.item_view_holder) as? PracticeViewHolder)?.let { holder ->

                val selectList = arrayListOf<Int>()

                // Indices are collected in A to D order from each option's checked state.
                if (holder.imgOptA.isOptionChecked()) {
                    selectList.add(0)
                }
                if (holder.imgOptB.isOptionChecked()) {
                    selectList.add(1)
                }

                if (holder.imgOptC.isOptionChecked()) {
                    selectList.add(2)
                }

                if (holder.imgOptD.isOptionChecked()) {
                    selectList.add(3)
                }

                // Only multiple choice enforces two picks; a single-choice question in exam mode
                // can be submitted with one or no selection.
                if (selectList.size < 2 && it.practiceData.isMultipleSelection()) { //至少选择两项
                    ToastUtils.showText("请至少选择两项")
                    return@OnClickListener
                }

                doSubmit(holder, it, selectList.toIntArray())
            }
        }
    }

    /**
     * Example: options [0, 2] give 16 or 64 = 80; an empty array gives 0.
     */
    private fun doSubmit(curHolder: PracticeViewHolder, data: PracticeModel, options: IntArray) {
        var answer = 0
        options.forEach {
            answer = answer.or(1 shl it + 4)//低四位保留
        }

        // The wrong count is read before addRecord and compared after it, so practiceToOnline is
        // told only when this submission raised the count.
        errCount = practiceViewModel.uiData.wrongCount
        practiceViewModel.addRecord(data, answer)
        if (practiceViewModel.uiData.wrongCount > errCount) {
            practiceToOnline.err(data.practiceData.id)
        }

    }

    /**
     * Clears option marks, confirm and image so a reused holder starts blank; the explanation
     * panel is hidden later by renderPractice.
     */
    override fun onViewRecycled(holder: PracticeViewHolder) {
        super.onViewRecycled(holder)
        holder.resetOption()
    }

    private companion object {
        private const val TAG = "PracticeAdapter"
    }

}
