/*
 * Shows the outcome of one mock exam from the intent extras sent by ExamActivity.gotoResult. It
 * appends that outcome to the score history kept as JSON under the MMKV key record, which
 * ExamRecordActivity reads. Scoring repeats ExamActivity's rule: a 100-question paper gives 1
 * point per right answer, any other size gives 2, and 90 is the pass mark. The wrong-questions
 * button opens PracticeNewActivity on the static ExamActivity.practiceErrList, and destroy clears
 * that list.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.ui.practiceNew.Model.ExaminationRecord;
import com.syratix.wyjk.ui.practiceNew.Model.FractionRecord;
import com.syratix.wyjk.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试结果界面
 */
@ViewL(R.layout.fragment_exam_result)
public class ExamResultActivity extends BaseActivity {

    private TextView tvExamTime;
    private TextView tvExamScore;
    private TextView tvExamStatus;
    private TextView tvCtInfo;
    private View layoutSeeWrongQuestions;
    private View layoutReExam;

    private int rightCount = 0, wrongCount = 0;
    private long time;
    private int count;
    private ExaminationRecord examinationRecord;

    @Override
    protected void initData(Bundle data) {
        initView();
        initData();
        initListener();
    }

    @Override
    protected String showTitle() {
        return "考试结果";
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    public void destroy() {
        // ExamActivity only appends to this list, so clearing it here keeps one exam's wrong
        // answers out of the next.
        ExamActivity.practiceErrList.clear();
    }

    private void initView() {
        isShowTitleLeft(0);
        tvExamTime = findViewById(com.lc.jiakao.R.id.tv_exam_time);
        tvExamScore = findViewById(com.lc.jiakao.R.id.tv_exam_score);
        tvExamStatus = findViewById(com.lc.jiakao.R.id.tv_exam_status);
        tvCtInfo = findViewById(com.lc.jiakao.R.id.tv_ct_info);
        layoutSeeWrongQuestions = findViewById(com.lc.jiakao.R.id.layout_see_wrong_questions);
        layoutReExam = findViewById(com.lc.jiakao.R.id.layout_re_exam);
    }

    private void initData() {
        // -1 marks a missing extra; ExamActivity.gotoResult always sends all four.
        rightCount = getIntent().getIntExtra("right", -1);
        wrongCount = getIntent().getIntExtra("wrong", -1);
        time = getIntent().getLongExtra("time", -1);
        count = getIntent().getIntExtra("count", -1);

        tvExamTime.setText("用时：" + Tools.formatSecondTime(time / 1000));
        if (count == 100) {
            tvExamStatus.setText(rightCount < 90 ? "不合格" : "合格");
            tvExamScore.setText("" + rightCount);
        } else {
            // For example, 46 right of 50 gives 92 and passes, while 44 right gives 88 and fails.
            tvExamStatus.setText(rightCount * 2 < 90 ? "不合格" : "合格");
            tvExamScore.setText("" + rightCount * 2);
        }

        // Unanswered is total minus right and wrong: 100 - 60 - 5 = 35.
        tvCtInfo.setText("答错" + wrongCount + "题，未做" + (count - wrongCount - rightCount) + "题");

        String record = MMKV.defaultMMKV().decodeString("record");
        ExaminationRecord records = new Gson().fromJson(record, ExaminationRecord.class);
        if (records == null) {
            records = new ExaminationRecord();
        }
        List<FractionRecord> list = records.getList();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date(System.currentTimeMillis());
        // The score is parsed back from the label, so the stored value matches what is shown on
        // screen.
        list.add(new FractionRecord(Integer.valueOf(tvExamScore.getText().toString()), Tools.formatSecondTime(time / 1000), simpleDateFormat.format(date)));
        records.setList(list);

        // Starts from the stored maximum and checks every entry, including the one just added.
        int max = records.getMaxFraction();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFraction() > max) {
                max = list.get(i).getFraction();
            }
        }
        records.setMaxFraction(max);


        // This runs in initData, so each creation of this screen stores one more entry.
        MMKV.defaultMMKV().encode("record", new Gson().toJson(records));

    }

    private void initListener() {
        layoutSeeWrongQuestions.setOnClickListener(view -> {
            if (ExamActivity.practiceErrList.size() == 0) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // PracticeNewActivity's type 5 shows the exam's wrong answers.
            map.put("type", 5);
            intent(PracticeNewActivity.class, map);
        });
        layoutReExam.setOnClickListener(view -> intentFinish(ExamActivity.class));
    }
}
