/*
 * Binds exam records to rows, showing each record's score with a 分 suffix, its time taken after
 * "用时: " and its date.
 */
package com.syratix.wyjk.ui.practiceNew.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syratix.wyjk.R;
import com.syratix.wyjk.ui.practiceNew.Model.FractionRecord;

public class ExamRecordAdapter extends BaseQuickAdapter<FractionRecord, BaseViewHolder> {
    public ExamRecordAdapter() {
        super(R.layout.item_layout_exam_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, FractionRecord item) {
        // Each setText returns the holder, so the three calls chain on this row.
        helper.setText(com.lc.jiakao.R.id.tv_exam_score, item.getFraction() + "分")
                .setText(com.lc.jiakao.R.id.tv_exam_time, "用时: " + item.getTime())
                .setText(R.id.tv_exam_create_time, item.getDate());
    }
}
