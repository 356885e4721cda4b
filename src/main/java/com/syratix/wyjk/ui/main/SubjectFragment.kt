/*
 * Builds the home screen for one practice subject tab. When the activity is created it reads the
 * shared practice context from App and closes itself if there is none; otherwise it builds a
 * PracticeType from the context and the tab position given to newInstance, and stores it in
 * SubjectHomeViewModel. The fragment observes the view model's count LiveData to show
 * completed/total progress, and asks for a reload in onResume. Click listeners open the practice,
 * exam, record, rank and web screens. A banner and a native ad controller are configured from
 * AdverConfigUtil, and the controller is released in onDestroy.
 */
package com.syratix.wyjk.ui.main

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zenlavia.framework.base.RFBaseFragment
import com.syratix.wyjk.R
import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.SubjectType
import com.syratix.wyjk.model.vo.CountPractice
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.EXTRA_POSITION
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.practiceNew.ExamActivity
import com.syratix.wyjk.ui.practiceNew.ExamRecordActivity
import com.syratix.wyjk.ui.practiceNew.NativeExpressADController
import com.syratix.wyjk.ui.practiceNew.PracticeNewActivity
import com.syratix.wyjk.utils.AdverConfigUtil
import com.syratix.wyjk.utils.Util

import timber.log.Timber

class SubjectFragment : RFBaseFragment() {
    private lateinit var subjectHomeViewModel: SubjectHomeViewModel

    override fun getContentLayoutId(): Int {
        return R.layout.main_fragment_subject_1
    }

    companion object {
        /**
         * The tab position goes into the arguments bundle so onActivityCreated can choose the
         * subject: position 0 maps to KEMU1 and position 1 maps to KEMU4.
         */
        fun newInstance(position: Int): SubjectFragment {
            val fragment = SubjectFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * All view setup happens here because it relies on view!! and context!!, which are available
     * once onCreateView has run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subjectHomeViewModel = provideViewModel(SubjectHomeViewModel::class.java)
        val practiceContext = App.getPracticeContext()
        // Without a practice context there is no license type or area code, so the fragment
        // finishes and skips all listener and ad setup.
        if (practiceContext == null) {
            finish()
            return
        }
        val practiceType = PracticeType()
        practiceType.licenseType = practiceContext.licenseType
        practiceType.areaCode = practiceContext.areaCode

        if (practiceContext.haveSubject()) {
            // A missing argument reads as 0, which gives KEMU1. Any position other than 0 or 1 has
            // no branch, so subjectType is not assigned here.
            val position = arguments?.getInt(EXTRA_POSITION, 0)
            when (position) {
                0 -> {
                    practiceType.subjectType = SubjectType.KEMU1
                }
                1 -> {
                    practiceType.subjectType = SubjectType.KEMU4
                }
            }
        } else {
            practiceType.subjectType = SubjectType.CERTIFICATE
        }
        // The chapter list listener reads this field when clicked, so it must be set before any
        // listener can fire.
        subjectHomeViewModel.practiceType = practiceType

        view!!.findViewById<LinearLayout>(R.id.ll_random_test).setOnClickListener {
            // PracticeNewActivity gets only an integer "type" extra (3 here, and 2, 1 and 6
            // below), not the PracticeType.
            context!!.startActivity(Intent(context, PracticeNewActivity::class.java).putExtra("type", 3))
        }

        view!!.findViewById<LinearLayout>(R.id.ll_remain_test).setOnClickListener {
            context!!.startActivity(Intent(context, PracticeNewActivity::class.java).putExtra("type", 2))
        }

        view!!.findViewById<FrameLayout>(R.id.fl_test).setOnClickListener {
            context!!.startActivity(Intent(context, PracticeNewActivity::class.java).putExtra("type", 1))
        }

        view!!.findViewById<LinearLayout>(R.id.ll_chapter_test).setOnClickListener {
            val context = it.context
            val bundle = Bundle()
            // The chapter list is the only target that receives the PracticeType built above, as a
            // Parcelable.
            bundle.putParcelable(EXTRA_DATA, subjectHomeViewModel.practiceType)
            Router.start(context, Router.CHAPTER_LIST, bundle)
        }

        view!!.findViewById<LinearLayout>(R.id.ll_nanti_test).setOnClickListener {
            context!!.startActivity(Intent(context, PracticeNewActivity::class.java).putExtra("type", 6))
        }

        view!!.findViewById<FrameLayout>(R.id.fl_exam).setOnClickListener {
            context!!.startActivity(Intent(context, ExamActivity::class.java))
        }

        view!!.findViewById<LinearLayout>(R.id.ll_exam_record).setOnClickListener {
            context!!.startActivity(Intent(context, ExamRecordActivity::class.java))
        }

        view!!.findViewById<LinearLayout>(R.id.ll_point_rank).setOnClickListener {
            context!!.startActivity(Intent(context, RankActivity::class.java))
        }
        // The observer is registered after the view model exists, so it also receives the empty
        // CountPractice that the view model posted in its init block.
        listenData()

        view!!.findViewById<ImageView>(R.id.iv_setting_bottom_logo).setBackgroundResource(
            Util.getMetaDataInt(context, "setting_downlogo"))

        // When banners are off the whole row is hidden, so the click listener attached below
        // cannot be reached.
        if(!AdverConfigUtil.isShowBanner) {
            view!!.findViewById<LinearLayout>(R.id.ll_banner).visibility = View.GONE
        } else {
            Glide.with(this).load(AdverConfigUtil.homeBannerUrl).into(view!!.findViewById<ImageView>(R.id.iv_banner))
        }

        view!!.findViewById<LinearLayout>(R.id.ll_banner).setOnClickListener {
            // 跳转到网页
            val web = Intent(context, WebViewActivity::class.java)
            web.putExtra("type", "加载中")
            startActivity(web)
        }

        // The controller is kept in a field so that onDestroy can release it.
        nativeExpressADController = NativeExpressADController(this.activity!!, view!!.findViewById<FrameLayout>(R.id.banner_container), AdverConfigUtil.bannerADPOSTID, AdverConfigUtil.isShowBannerAD)
    }

    private var nativeExpressADController: NativeExpressADController? = null
    private fun listenData() {
        // The observer is tied to the fragment lifecycle and ignores null values; for example, 12
        // completed out of 500 displays as "12/500".
        subjectHomeViewModel.getCountLiveData().observe(this, Observer<CountPractice> {
            if (it != null) {
                Timber.e("count ----- " + it.completed + "/" + it.count + " ")
                val tvCount = view!!.findViewById<TextView>(R.id.tv_count_progress)
                tvCount.text = "${it.completed}/${it.count}"
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // The count is reloaded each time the screen resumes, so progress made in the practice
        // activities shows on return.
        subjectHomeViewModel.loadCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers the case where onActivityCreated returned early, before the
        // controller was created.
        nativeExpressADController?.onDestroy()
    }
}
