/*
 * Shows each practice question as a numbered cell coloured by the status PracticeAdapter records
 * through setDoIt: 1 is right, 2 is wrong, and any other value is normal.
 */
package com.syratix.wyjk.ui.practiceNew.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syratix.wyjk.R;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.widget.RecordStatusTextView;

public class TIMUChooseAdapter extends BaseQuickAdapter<PracticeData, BaseViewHolder> {

    public TIMUChooseAdapter() {
        super(R.layout.layout_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeData item) {
        RecordStatusTextView tvPosition = helper.getView(R.id.tv_position);
        if (item.getDoIt() == 1) {
            tvPosition.setRight();
        } else if (item.getDoIt() == 2) {
            tvPosition.setWrong();
        } else {
            tvPosition.setNormal();
        }
        // Numbers start at 1, and appending the empty string turns the sum into text, so setText
        // receives a String rather than an int.
        tvPosition.setText(helper.getAdapterPosition() + 1 + "");
    }
}
