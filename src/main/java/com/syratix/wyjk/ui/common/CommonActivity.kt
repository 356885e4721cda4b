/*
 * Generic host screen that reads a route name from the launching intent and creates the matching
 * fragment. It passes the EXTRA_DATA bundle to the fragment as arguments, shows the fragment's
 * title and places it in the container. A route it doesn't know leaves the container empty.
 */
package com.syratix.wyjk.ui.common

import android.os.Bundle
import com.zenlavia.framework.base.RFBaseActivity
import com.syratix.wyjk.R
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.main.choose.ChooseCityFragment
import com.syratix.wyjk.ui.practice.ChapterListFragment
import com.syratix.wyjk.ui.practice.exam.ExamRecordFragment
import com.syratix.wyjk.ui.practice.exam.ExamResultFragment
import kotlinx.android.synthetic.main.activity_common.*

class CommonActivity : RFBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        img_back.setOnClickListener { finish() }
        // Without a path extra, the screen closes at once.
        intent?.getStringExtra("path")?.let { showFragment(it) } ?: finish()
    }

    private fun showFragment(path: String) {
        when(path) {
            Router.CHOOSE_CITY -> {
                ChooseCityFragment.newInstance()
            }
            Router.CHAPTER_LIST -> {
                ChapterListFragment.newInstance()
            }
            Router.EXAM_RECORD -> {
                ExamRecordFragment.newInstance()
            }
            Router.EXAM_RESULT -> {
                ExamResultFragment.newInstance()
            }
            else -> {
                null
            }
        }?.let {
            // Arguments are set before the transaction, so the fragment can read them when it is
            // created.
            it.arguments = intent?.getBundleExtra(EXTRA_DATA)
            tv_title.text = it.getPageTitle()
            // Committing now applies the replacement synchronously, and it still goes ahead after
            // state has been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, it)
                .commitNowAllowingStateLoss()
        }
    }

}
