/*
 * Runs the countdown for a timed exam and publishes its running state and the remaining time as
 * LiveData. Setting examRegularConfig loads the time limit into remainTime, shows it and stores
 * the config in ExamCenter. startExam then ticks once per second and lowers remainTime, while
 * stopExam cancels the ticks but keeps what is left, so a later start resumes from there. When a
 * run completes, endExam stores the remaining time. findExamConfig looks up the rule table by
 * license and subject.
 */
package com.syratix.wyjk.ui.practice

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.zenlavia.framework.arch.BaseViewModel
import com.syratix.wyjk.model.LicenseType
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.SubjectType
import com.syratix.wyjk.model.vo.ExamRegularConfig
import com.syratix.wyjk.ui.practice.exam.ExamCenter
import com.syratix.wyjk.utils.ToastUtils
import com.syratix.wyjk.utils.Tools

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.ResourceSubscriber

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import timber.log.Timber

class ExamViewModel : BaseViewModel() {
    private val mutableExamStatusLiveData = MutableLiveData<Boolean>()
    private val mutableCountTimeLiveData = MutableLiveData<String>()

    private var countTimeSubscriber: ResourceSubscriber<Long>? = null
    /**
     * Holds the remaining seconds. Each new countdown is sized from this counter and then lowers
     * it, so a pause followed by a resume continues from the same value.
     */
    private val remainTime = AtomicLong()

    companion object {
        // Exam rules (duration in minutes, pass score, ...) per license and subject
        private val exams = arrayListOf<ExamRegularConfig>(
                ExamRegularConfig(LicenseType.CAR, SubjectType.KEMU1, 45, 90),
                ExamRegularConfig(LicenseType.CAR, SubjectType.KEMU4, 45, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.TRUCK, SubjectType.KEMU1, 45, 90),
                ExamRegularConfig(LicenseType.TRUCK, SubjectType.KEMU4, 45, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.BUS, SubjectType.KEMU1, 45, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.BUS, SubjectType.KEMU4, 45, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.MOTO, SubjectType.KEMU1, 30, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.MOTO, SubjectType.KEMU4, 30, 90, 2, 2, 2),
                ExamRegularConfig(LicenseType.KEYUN, SubjectType.CERTIFICATE, 60, 80, 1, 1, 2),
                ExamRegularConfig(LicenseType.HUOYUN, SubjectType.CERTIFICATE, 60, 80, 1, 1, 2),
                ExamRegularConfig(LicenseType.JIAOLIAN, SubjectType.CERTIFICATE, 60, 90),
                ExamRegularConfig(LicenseType.WEIXIAN, SubjectType.CERTIFICATE, 90, 90),
                ExamRegularConfig(LicenseType.CHUZU, SubjectType.CERTIFICATE, 50, 40),
                ExamRegularConfig(LicenseType.WANGYUE, SubjectType.CERTIFICATE, 50, 40)
        )
    }

    var examRegularConfig: ExamRegularConfig? = null
        set(value) {
            field = value
            if (value != null) {
                // The limit is in minutes, so an examTime of 45 gives 2700 seconds.
                remainTime.set(TimeUnit.MINUTES.toSeconds(value.examTime))
                updateRemain(remainTime.get())
                ExamCenter.saveRegularConfig(value)
            }
        }
    fun getCountTimeLiveData() : LiveData<String> {
        return mutableCountTimeLiveData
    }
    fun getExamStatusLiveData() : LiveData<Boolean> {
        return mutableExamStatusLiveData
    }

    init {
        // Until a config is set, the countdown runs for 10 seconds.
        remainTime.set(10)
    }

    fun startExam () {
        // With no seconds left, a new run is refused and only the toast appears.
        if (remainTime.get() == 0L) {
            ToastUtils.showText("考试结束")
            return
        }
        mutableExamStatusLiveData.postValue(true)
        val subscriber = object : ResourceSubscriber<Long>() {
            override fun onComplete() {
                Timber.e("exam end")
                endExam()
            }

            override fun onNext(t: Long?) {
                if (t != null) {
                    // getAndDecrement posts the value before lowering it. With 3 seconds left the
                    // ticks show 3, 2 and 1, and remainTime ends at 0.
                    updateRemain(remainTime.andDecrement)
                }
            }

            override fun onError(t: Throwable) {

            }
        }
        // intervalRange emits remainTime ticks, the first at once and then one per second, and
        // then completes. Delivery is moved to the main thread.
        Flowable.intervalRange(0, remainTime.get(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        addRun(subscriber)
        countTimeSubscriber = subscriber
    }

    fun stopExam () {
        countTimeSubscriber?.dispose()
        countTimeSubscriber = null
        mutableExamStatusLiveData.postValue(false)
    }

    fun endExam() {
        ExamCenter.saveExamTime(remainTime.get())
    }

    fun toggleExamStatus() {
        // Any status other than true, including no status yet, starts the countdown.
        if (mutableExamStatusLiveData.value == true) {
            stopExam()
        } else {
            startExam()
        }
    }

    fun findExamConfig(practiceType: PracticeType) : ExamRegularConfig? {
        // Returns the first rule that matches both license and subject, or null when the table has
        // none.
        return exams.firstOrNull { it.carType == practiceType.licenseType && it.subjectType == practiceType.subjectType }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the running countdown when the view model is discarded.
        stopExam()
    }

    private fun updateRemain(time: Long) {
        // postValue delivers the formatted text on the main thread, whichever thread calls this.
        mutableCountTimeLiveData.postValue(Tools.formatSecondTime(time).toString())
    }
}
