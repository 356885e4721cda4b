/*
 * Grid adapter for licence types that marks as selected the row whose title matches the stored
 * title, which starts from a default. setTitle changes that title and redraws every row.
 */
package com.syratix.wyjk.ui.main.choose.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syratix.wyjk.R;
import com.syratix.wyjk.model.LicenseType;

public class CarTypeAdapter extends BaseQuickAdapter<LicenseType, BaseViewHolder> {
    private String title = "小车";

    public CarTypeAdapter() {
        super(R.layout.layout_item_choose_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicenseType item) {
        helper.setText(R.id.tv_type_title, item.getTitle());
        ((ImageView) helper.getView(R.id.img_type)).setImageResource(item.getIcon());
        // Matching is by title, so any types that share a title would all show as selected.
        if (item.getTitle().equals(title)) {
            helper.getView(R.id.ll_all).setSelected(true);
        } else {
            helper.getView(R.id.ll_all).setSelected(false);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // A full refresh clears the old highlight as well as setting the new one.
        notifyDataSetChanged();
    }
}
