/*
 * Central navigation entry point: start turns a route name into an activity launch. Main, type
 * choice and practice open their own activities; every other route opens CommonActivity, which
 * picks the fragment from the same name.
 */
package com.syratix.wyjk.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.REQUEST_CODE_CHOOSE_CITY
import com.syratix.wyjk.ui.main.MainActivity
import com.syratix.wyjk.ui.main.choose.PracticeTypeActivity
import com.syratix.wyjk.ui.practice.PracticeActivity

/**
 * 路由
 */
object Router {

    const val MAIN = "main"
    const val CHOOSE_TYPE = "choose_type"

    const val CHOOSE_CITY = "choose_city"
    const val CHAPTER_LIST = "chapter_list"
    const val PRACTICE = "practice"

    const val EXAM_RECORD = "exam_record"
    const val EXAM_RESULT = "exam_result"

    @JvmStatic
    fun start(context: Context, path: String, bundle: Bundle? = null, practiceType: PracticeType? = null) {
        when(path) {
            MAIN -> { // 首页
                val intent = Intent(context, MainActivity::class.java)
                context.startActivity(intent)
            }
            CHOOSE_TYPE -> { // 选择驾照类型和科目
                val intent = Intent(context, PracticeTypeActivity::class.java)
                context.startActivity(intent)
            }
            PRACTICE -> { // 开始做题界面
                val intent = Intent(context, PracticeActivity::class.java)
                // Only the practice type is passed here; any bundle argument is not sent.
                intent.putExtra(EXTRA_DATA, practiceType)
                context.startActivity(intent)
            }
            CHOOSE_CITY -> { // 选择城市
                (context as? Activity)?.let {
                    it.startActivityForResult(Intent(context, CommonActivity::class.java).apply {
                        putExtra("path", path)
                        putExtra(EXTRA_DATA, bundle)
                    }, REQUEST_CODE_CHOOSE_CITY)
                }
            }
            else -> {
                // The route name goes in the path extra and the optional bundle goes under
                // EXTRA_DATA, the keys that CommonActivity reads.
                val intent = Intent(context, CommonActivity::class.java)
                intent.putExtra("path", path)
                intent.putExtra(EXTRA_DATA, bundle)
                context.startActivity(intent)
            }
        }
    }

}
