/*
 * Loads the questions for the chosen practice type, pairs them with their saved answer records or
 * draws a fresh exam paper, and hands the list to the UI through LiveData. onDataLoaderComplete
 * has to run first. It picks the data source, builds the preference key and starts the background
 * load that fills the practice list. addRecord then updates the right and wrong tallies in
 * uiPracticeData, stores the answer on the record, saves it outside exam mode, and marks the
 * question id in the session set that alreadyReply reads. saveSession and getLastPosition keep a
 * reading position per key in shared preferences.
 */
package com.syratix.wyjk.ui.practice

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.util.SparseArray
import com.blankj.utilcode.util.SPUtils
import com.zenlavia.framework.arch.SingleLiveData
import com.zenlavia.framework.utils.RxUtils
import com.syratix.wyjk.core.App
import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.RecordData
import com.syratix.wyjk.model.dto.RecordDto
import com.syratix.wyjk.model.vo.PracticeModel
import com.syratix.wyjk.ui.BasePracticeViewModel
import com.syratix.wyjk.ui.practice.exam.ExamCenter
import com.syratix.wyjk.utils.ToastUtils
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PracticeViewModel : BasePracticeViewModel() {
    private val mutablePracticeLiveData = MutableLiveData<List<PracticeModel>>()
    /**
     * Gets the model that was just answered, posted at the end of addRecord.
     */
    private val mutableCurrPracticeLiveData = SingleLiveData<PracticeModel>()
    /**
     * Gets the position passed to onRecordDismiss.
     */
    private val mutableRecordSelectedLiveData = SingleLiveData<Int>()
    private val uiPracticeData = UIPracticeData()
    /**
     * Ids of the questions answered in this session; it only grows.
     */
    private val testSession = HashSet<Int>()
    /**
     * Stays null in the exam-wrong-list mode, so saveSession does nothing there and
     * getLastPosition returns 0.
     */
    private var lastKey :String? = null
    val uiData get() = uiPracticeData
    /**
     * Questions with no answer: the total less the right and wrong tallies.
     */
    val undoneCount: Int
        get() = uiPracticeData.count - uiPracticeData.rightCount - uiPracticeData.wrongCount

    override fun onDataLoaderComplete() {
        super.onDataLoaderComplete()
        // The exam-wrong-list mode reuses the questions ExamCenter holds from the last exam, so
        // ExamCenter is cleared only on the other path.
        if (practiceType?.type == PracticeType.TYPE_EXAM_WRONG_LIST){
            loadWithExamWrongs()
        }else{
            ExamCenter.clear()
            // One key for each combination of license, subject, type and chapter, so each chapter
            // keeps its own saved position.
            lastKey = "last_p_${practiceType?.licenseType?.typeName}_${practiceType?.subjectType?.typeName}_${practiceType?.type}_${practiceType?.chapterId}"
            load()
        }
    }

    private fun load() {
        val type = practiceType ?: return
        val loader = dataLoader ?: return
        // Reads the questions and the records on the calling scheduler, then combines the two
        // lists in the zip function. The whole step fails if it takes longer than 5 seconds.
        val single = Single.zip(Single.fromCallable { loader.allPracticeData },
            Single.fromCallable { loader.allRecordData },
            BiFunction<List<PracticeData>, List<RecordData>, List<PracticeModel>> { t1, t2 ->
                val list =  if (type.type != PracticeType.TYPE_EXAM){
                    mergeDate(t1,t2)
                }else{
                    createExamData(t1).also {
                        ExamCenter.fillExams(it,type)
                    }
                }
                return@BiFunction list
            }).timeout(5, TimeUnit.SECONDS)
        // The BiConsumer receives either the result or the error; an error is only logged.
        addRun(single.compose(RxUtils.io2main()).subscribe(BiConsumer { t1, t2 ->
            mutablePracticeLiveData.postValue(t1)
            t2?.let {
                Timber.e(t2)
            }
        }))
    }

    private fun loadWithExamWrongs(){
        // Every question in the wrong list is added to the session set, so alreadyReply reports
        // each one as answered.
        val list = ExamCenter.getWrongList()
        list.forEach {
            testSession.add(it.practiceData.id)
        }
        mutablePracticeLiveData.postValue(list)
    }

    /**
     * Pairs the two lists by position, so the record list must be at least as long as the question
     * list. Otherwise t2Iter.next() throws. The tallies are added to what uiPracticeData already
     * holds.
     */
    private fun mergeDate(t1: List<PracticeData>, t2: List<RecordData>): List<PracticeModel> {
        val dataList = ArrayList<PracticeModel>()
        val t1Iter = t1.iterator()
        val t2Iter = t2.iterator()

        val undoneMode = practiceType?.type == PracticeType.TYPE_UNDONE
        while (t1Iter.hasNext()){
            val practiceData = t1Iter.next()
            val data2 = t2Iter.next()
            // In undone mode only questions whose record has no answer are kept; every other mode
            // keeps them all.
            if (!undoneMode || (undoneMode && !data2.hasAnswer())){
                val model = PracticeModel(practiceData)
                model.recordData =data2
                if (model.hasAnswer()){
                    if (model.isRight){
                        uiPracticeData.rightCount++
                    }else{
                        uiPracticeData.wrongCount++
                    }
                }
                dataList.add(model)
            }
        }
        // Shuffles after the tallies are counted, so only the order changes.
        if (practiceType?.type == PracticeType.TYPE_RANDOM){
            dataList.shuffle()
        }
        return dataList
    }

    /**
     * Builds an exam paper from the regulation rules: questions are grouped by chapter and then by
     * option type, and for each rule count1 radio, count2 judge and count3 multiple questions are
     * drawn at random from that chapter.
     */
    private fun createExamData(t1: List<PracticeData>) : List<PracticeModel>{
        val list = ArrayList<PracticeModel>()
        // Returns an empty paper when no exam regulation is available.
        val examRegular = dataLoader?.getExamRegular() ?:return list
        val dataList = ArrayList<PracticeData>()
        val chapterMap = SparseArray<HashMap<Int,ArrayList<PracticeData>>>()
        for(it in t1){
            var optionMap = chapterMap[it.chapterId]
            if (optionMap == null) {
                optionMap = HashMap()
                chapterMap.put(it.chapterId,optionMap)
            }
            val optionType = it.optionType
            var typeList = optionMap[optionType]
            if (typeList == null) {
                typeList = ArrayList()
                optionMap[optionType] = typeList
            }
            typeList.add(it)
        }

        val radioList = ArrayList<PracticeData>()
        val judgeList = ArrayList<PracticeData>()
        val choiceList = ArrayList<PracticeData>()
        for(it in examRegular){
            val preRadioList = HashSet<PracticeData>(it.count1)
            // Example: count1 = 5 and a chapter with 3 radio questions ends with all 3. A chapter
            // with none, or one missing from chapterMap, gives min 0, so the loop stops at once.
            val chapterRadioList: ArrayList<PracticeData>? = chapterMap[it.chapterId]?.get(PracticeData.TYPE_RADIO)
            // The draw repeats until count1 distinct questions are held, or as many as the chapter
            // offers when it has fewer.
            while (it.count1 > 0 && preRadioList.size != minOf(it.count1, chapterRadioList?.size ?: 0)){
                chapterRadioList?.random()?.let {data->
                    preRadioList.add(data)
                }
            }
            if (preRadioList.isNotEmpty()){
                radioList.addAll(preRadioList)
            }
            val preJudgeList = HashSet<PracticeData>(it.count2)
            val chapterJudgeList: ArrayList<PracticeData>? = chapterMap[it.chapterId]?.get(PracticeData.TYPE_JUDGE)
            while (it.count2 > 0 && preJudgeList.size != minOf(it.count2, chapterJudgeList?.size ?: 0)){
                chapterJudgeList?.random()?.let {data->
                    preJudgeList.add(data)
                }
            }
            if (preJudgeList.isNotEmpty()){
                judgeList.addAll(preJudgeList)
            }
            val preChoiceList = HashSet<PracticeData>(it.count3)
            val chapterChoiceList: ArrayList<PracticeData>? = chapterMap[it.chapterId]?.get(PracticeData.TYPE_MULTIPLE)
            while (it.count3 > 0 && preChoiceList.size != minOf(it.count3, chapterChoiceList?.size ?: 0)){
                chapterChoiceList?.random()?.let {data->
                    preChoiceList.add(data)
                }
            }
            if (preChoiceList.isNotEmpty()){
                choiceList.addAll(preChoiceList)
            }
        }
        // The paper lists judge questions first, then radio, then multiple choice.
        dataList.addAll(judgeList)
        dataList.addAll(radioList)
        dataList.addAll(choiceList)
        dataList.forEach {
            // Each exam question gets a new record holding only its ids, so answers from earlier
            // practice do not carry over.
            val record = RecordDto().apply {
                questionId = it.id
                chapterId = it.chapterId
            }
            // load has already returned if practiceType was null.
            val realRecordData = RecordData(record,practiceType!!)
            list.add(PracticeModel(it,realRecordData))
        }
        Timber.e("exam   size ${dataList.size}")
        return list

    }

    fun addRecord(model: PracticeModel, option: Int) {
        // An option of 0 means nothing was picked; the user gets a toast and nothing is recorded.
        if (option == 0) {
            ToastUtils.showText("请选择答案")
            return
        }
        // The tallies read hasAnswer and isRight before the new option is written below. For
        // example, changing a right answer to a wrong one moves one from rightCount to wrongCount,
        // and repeating the same answer changes nothing.
        if (model.hasAnswer()) {
            if (model.isRight && option != model.practiceData.answer) {
                uiPracticeData.rightCount--
                uiPracticeData.wrongCount++
            } else if (!model.isRight && option == model.practiceData.answer) {
                uiPracticeData.rightCount++
                uiPracticeData.wrongCount--
            }
        } else if (option == model.practiceData.answer) {
            uiPracticeData.rightCount++
        } else {
            uiPracticeData.wrongCount++
        }

        when (practiceType?.type) {
            PracticeType.TYPE_ORDER -> model.recordData?.orderAnswer = option
            PracticeType.TYPE_RANDOM -> model.recordData?.randomAnswer = option
            PracticeType.TYPE_CHAPTER -> model.recordData?.chapterAnswer = option
            PracticeType.TYPE_DIFFICULTY -> model.recordData?.difficultAnswer = option
            PracticeType.TYPE_UNDONE -> model.recordData?.undoneAnswer = option
            PracticeType.TYPE_EXAM -> model.recordData?.examAnswer = option
        }
        // undoneAnswer is written for every type, not only TYPE_UNDONE.
        model.recordData?.undoneAnswer = option
        testSession.add(model.practiceData.id)
        // Exam answers stay in memory; other types save the record through daoSession.
        if (practiceType?.type != PracticeType.TYPE_EXAM){
            App.daoSession?.saveRecord(model.recordData?.dtoRef)
        }

        mutableCurrPracticeLiveData.postValue(model)
    }

    fun getPracticeLiveData(): LiveData<List<PracticeModel>> {
        return mutablePracticeLiveData
    }

    fun getCurrPracticeLiveData(): LiveData<PracticeModel>{
        return mutableCurrPracticeLiveData
    }

    fun getRecordSelectedLiveData(): LiveData<Int> = mutableRecordSelectedLiveData

    /**
     * True for questions answered in this session, and for every question loaded in
     * exam-wrong-list mode.
     */
    fun alreadyReply(questionId: Int): Boolean{
        return testSession.contains(questionId)
    }

    /**
     * Covers both the exam itself and the review of its wrong answers.
     */
    fun isExamMode(): Boolean{
        return practiceType?.type == PracticeType.TYPE_EXAM || practiceType?.type == PracticeType.TYPE_EXAM_WRONG_LIST

    }
    fun saveSession(position: Int){
        // The random type is left out; its list is reshuffled on every load, so a saved position
        // would not point to the same question.
        if (lastKey !=null &&  ( practiceType?.type == PracticeType.TYPE_ORDER || practiceType?.type == PracticeType.TYPE_CHAPTER
                    || practiceType?.type == PracticeType.TYPE_DIFFICULTY ||  practiceType?.type == PracticeType.TYPE_ERROR)){
            SPUtils.getInstance().put(lastKey!!,position)
        }
    }

    /**
     * Returns 0 when no key is set or nothing has been saved under it.
     */
    fun getLastPosition(): Int{
        return if (lastKey != null){
            SPUtils.getInstance().getInt(lastKey!!, 0)
        }else
            0
    }

    /**
     * Passes the position chosen in the record list to observers of getRecordSelectedLiveData.
     */
    fun onRecordDismiss(position: Int){
        mutableRecordSelectedLiveData.postValue(position)
    }
}
