/*
 * Lists past mock exam scores that ExamResultActivity saves as JSON under the MMKV key record,
 * with the best score in a top bar. When nothing is stored, the top bar is hidden and the
 * adapter's empty view appears. That view's button reuses the top bar's go-to-exam click, so both
 * lead to ExamActivity through intentFinish.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.ui.practiceNew.Adapter.ExamRecordAdapter;
import com.syratix.wyjk.ui.practiceNew.Model.ExaminationRecord;

/**
 * 考试记录界面
 */
@ViewL(R.layout.fragment_exam_record)
public class ExamRecordActivity extends BaseActivity {

    private View rlTop;
    private TextView tvTopToExam;
    private TextView tvRecordTop;
    private RecyclerView recyclerView;
    private ExamRecordAdapter examRecordAdapter;

    @Override
    protected void initData(Bundle data) {
        initView();
        initData();
        initListener();
    }

    @Override
    protected String showTitle() {
        return "考试记录";
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    public void destroy() {

    }

    private void initView() {
        isShowTitleLeft(0);
        rlTop = findViewById(R.id.rl_top);
        tvTopToExam = findViewById(com.lc.jiakao.R.id.tv_top_to_exam);
        tvRecordTop = findViewById(com.lc.jiakao.R.id.tv_record_top);
        recyclerView = findViewById(com.lc.jiakao.R.id.recyclerView);

        View emptyView = LayoutInflater.from(ExamRecordActivity.this).inflate(R.layout.layout_exam_record_empty, null);
        TextView tvEmptyToExam = emptyView.findViewById(R.id.tv_empty_to_exam);
        // Delegates to tvTopToExam, so the empty state and the top bar share one click handler.
        tvEmptyToExam.setOnClickListener(view -> tvTopToExam.performClick());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        examRecordAdapter = new ExamRecordAdapter();
        examRecordAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(examRecordAdapter);
    }

    private void initData() {

        String record = MMKV.defaultMMKV().decodeString("record");
        // Gson returns null when no record string is stored, which is the empty-history case
        // handled below.
        ExaminationRecord records = new Gson().fromJson(record, ExaminationRecord.class);
        if (records != null) {
            examRecordAdapter.setNewData(records.getList());
            // The best score is read from the stored object, where ExamResultActivity keeps it up
            // to date; it is not recomputed here.
            tvRecordTop.setText(getString(R.string.exam_record_top, records.getMaxFraction()));
        } else {
            rlTop.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        tvTopToExam.setOnClickListener(view -> intentFinish(ExamActivity.class));
    }
}
