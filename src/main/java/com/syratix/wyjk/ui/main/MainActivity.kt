/*
 * Home screen that shows one practice page per subject for the current practice context. onCreate
 * reads the context from App and closes the screen if there is none. Otherwise initViews builds
 * the tab strip, the pager of SubjectFragments and the header labels, and it runs again for each
 * later non-null context the LiveData delivers. Page selection writes the chosen subject into
 * MineActivity.subjectType, so the shown page and that shared value stay in step. The observer is
 * removed in onDestroy.
 */
package com.syratix.wyjk.ui.main

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.zenlavia.framework.base.RFBaseActivity
import com.zenlavia.framework.utils.UICompat
import com.zenlavia.framework.utils.UiUtils
import com.syratix.wyjk.R
import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.PracticeContext
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.main.presenter.MainPresenter
import com.syratix.wyjk.utils.ActivityUtils
import com.syratix.wyjk.utils.Util

import android.support.v4.content.ContextCompat

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MainActivity : RFBaseActivity() {

    val mainP = MainPresenter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        UiUtils.setStatusBarLight(this, true)

        val pc = App.getPracticeContext()

        // With no context, no views are built and no observer is registered, so contextObserver
        // stays null and onDestroy skips the removal.
        if (pc != null) {


            initViews(pc)

            findViewById<RelativeLayout>(R.id.rl_bottom).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Router.start(this@MainActivity, Router.CHOOSE_TYPE)
                }
            })

            // The observer has no lifecycle owner, so it is not paused while the activity is
            // stopped, and onDestroy removes it. Each non-null change rebuilds the tabs, the pager
            // and the labels.
            contextObserver = object : Observer<PracticeContext?> {
                override fun onChanged(t: PracticeContext?) {
                    if (t != null) {
                        initViews(t)
                    }
                }
            }
            // If the LiveData already holds a value, observeForever delivers it at once, so
            // initViews can run a second time right after the call above.
            App.getPracticeContextLiveData().observeForever(contextObserver!!)

            findViewById<ImageView>(R.id.img_app_icon).setBackgroundResource(
                Util.getMetaDataInt(this@MainActivity, "app_icon")
            )
        } else {
            finish()
        }
    }

    private fun initViews(practiceContext: PracticeContext) {
        // A new navigator and adapter are made on every call, so a rebuild replaces the tab views
        // rather than updating them.
        titleNavigator = CommonNavigator(this)
        titleNavigator.setSkimOver(true)
        // Contexts with subjects get two tabs and the rest get one; each tab's index becomes the
        // pager position and the subject type.
        val titles = if (practiceContext.haveSubject())
            arrayOf("科目一", "科目四")
        else
            arrayOf("资格证")
        titleNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f), 0)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 20f
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.textColorPrimary
                    )
                )
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.textColorSecondary
                    )
                )
                simplePagerTitleView.setOnClickListener {
                    // The pager is looked up when the tab is tapped, not captured here.
                    findViewById<ViewPager>(R.id.view_pager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                indicator.lineHeight = UICompat.dp2px(1f).toFloat()
                indicator.setColors(ContextCompat.getColor(applicationContext, R.color.textColorPrimary))
                return indicator
            }
        }

        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(titleNavigator)
        // The limit equals the page count, so all pages stay alive instead of being rebuilt when
        // swiped away.
        findViewById<ViewPager>(R.id.view_pager).setOffscreenPageLimit(titles.size)
        // FragmentPagerAdapter first looks for fragments already added for this pager and
        // position, so after a rebuild getItem may not be called and existing SubjectFragments can
        // be reattached.
        findViewById<ViewPager>(R.id.view_pager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return SubjectFragment.newInstance(position)
            }

            override fun getCount(): Int {
                return titles.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        // Removes the listeners added by earlier calls, so onPageSelected does not also fire with
        // an older practiceContext.
        findViewById<ViewPager>(R.id.view_pager).clearOnPageChangeListeners()
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                changeSubjectType(practiceContext, position)
            }
        })
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.view_pager)
        )

        findViewById<TextView>(R.id.tv_curr_tiku).text =
                getString(R.string.current_practice_type, practiceContext.licenseType.title)
        findViewById<TextView>(R.id.tv_current_city).text = practiceContext.cityName

        findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            startActivity(Intent(this@MainActivity, MineActivity::class.java))
        }
        // onPageSelected does not fire for the page already showing, so the subject type is set
        // here for the current page.
        changeSubjectType(practiceContext, findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    /**
     * Assigned on each initViews call; it is read nowhere before the first one.
     */
    private lateinit var  titleNavigator: CommonNavigator

    /**
     * Nullable because it is only created when a practice context exists in onCreate.
     */
    private var contextObserver: Observer<PracticeContext?>? = null

    /**
     * Maps a pager position to the subject type: with subjects, the second tab gives 1; without,
     * any position gives 2.
     */
    fun changeSubjectType(practiceContext: PracticeContext, position: Int) {
        if (practiceContext.haveSubject()) {
            MineActivity.subjectType = position
        } else {
            // license types without subjects use the qualification-certificate type
            MineActivity.subjectType = 2
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        contextObserver?.let { App.getPracticeContextLiveData().removeObserver(it) }
    }


    /**
     * Back leaves the screen only when ActivityUtils.isExit() returns true; otherwise the press is
     * consumed and nothing else happens here.
     */
    override fun onBackPressed() {
        if (ActivityUtils.isExit()) {
            super.onBackPressed()
        }
    }

}
