/*
 * Binds leaderboard entries to rows with name, avatar, formatted duration and score. The first
 * three positions get medal images, and every other row shows a plain rank number instead.
 */
package com.syratix.wyjk.ui.main.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syratix.wyjk.R;
import com.syratix.wyjk.ui.main.model.RankResponse;
import com.syratix.wyjk.utils.GlideUtils;
import com.syratix.wyjk.utils.Tools;

public class RankAdapter extends BaseQuickAdapter<RankResponse.ListBean, BaseViewHolder> {

    public RankAdapter(){
        super(R.layout.layout_item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankResponse.ListBean item) {
        helper.setText(com.lc.jiakao.R.id.tv_name, item.getUser().getNickname())
                .setText(R.id.tv_time, "用时: " + Tools.formatSecondTime(item.getDuration()))
                .setText(R.id.tv_score, item.getScore() + "分");
        GlideUtils.load(mContext,item.getUser().getAvatar(),helper.getView(R.id.iv_head),R.drawable.avatar_default,true);

        // Defaults are reset on every bind because holders are recycled. Without this, a row that
        // last showed rank 5 would keep its hidden medal and grey time when reused for rank 1.
        helper.setVisible(R.id.iv_rank,true);
        helper.setText(R.id.tv_rank,"");
        helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.textColorWrong));
        helper.setTextColor(R.id.tv_score,mContext.getResources().getColor(R.color.textColorWrong));
        if(helper.getAdapterPosition() == 0){
           helper.setImageResource(R.id.iv_rank,R.drawable.rank_1);
        }else if(helper.getAdapterPosition() == 1){
            helper.setImageResource(R.id.iv_rank,R.drawable.rank_2);
        }else if(helper.getAdapterPosition() == 2){
            helper.setImageResource(R.id.iv_rank,R.drawable.rank_3);
        }else {
            helper.setVisible(R.id.iv_rank,false);
            // Positions are zero-based, so the fourth row (position 3) shows "4".
            helper.setText(R.id.tv_rank,helper.getAdapterPosition()+1+"");
            // Rows below the medals use a grey time and a blue score instead of the colour set
            // above.
            helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.color_808080));
            helper.setTextColor(R.id.tv_score,mContext.getResources().getColor(R.color.blue));
        }

    }
}
