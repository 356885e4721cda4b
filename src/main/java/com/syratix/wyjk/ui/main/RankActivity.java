/*
 * Shows the leaderboard for the current license and subject type in a RecyclerView. On start it
 * reads the token from MMKV. Without a token it opens LoginActivity; with one it requests the
 * signed rank list and hands the list to RankAdapter. A RankEvent reloads the token and repeats
 * the request, and a RankFinishEvent closes the screen. Both events arrive through EventBus
 * between the register in initData and the unregister in destroy.
 */
package com.syratix.wyjk.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.model.PracticeType;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.main.adapter.RankAdapter;
import com.syratix.wyjk.ui.main.event.RankEvent;
import com.syratix.wyjk.ui.main.event.RankFinishEvent;
import com.syratix.wyjk.ui.main.model.RankResponse;
import com.syratix.wyjk.ui.uitls.PracticeTypeUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
@ViewL(R.layout.layout_rank)
public class RankActivity extends BaseActivity {


    private RecyclerView rvRank;
    private RankAdapter rankAdapter;
    private String token;
    private MMKV mmkv;

    @Override
    protected void initData(Bundle bundle) {
        initView();
        initData();
    }

    @Override
    protected String showTitle() {
        return "排行榜";
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        isShowTitleLeft(0);
        rvRank = findViewById(R.id.rv_rank);
    }

    private void initData() {
        EventBus.getDefault().register(this);
        mmkv = MMKV.defaultMMKV();
        token = mmkv.decodeString("token");
        // Inflated with no parent and set as the adapter's empty view before the adapter is
        // attached to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_white_empty, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rankAdapter = new RankAdapter();
        rvRank.setLayoutManager(layoutManager);
        rankAdapter.setEmptyView(view);
        rvRank.setAdapter(rankAdapter);

        // Without a token this activity stays open behind LoginActivity, and only a later
        // RankEvent sends the request.
        if (TextUtils.isEmpty(token)) {
            intent(LoginActivity.class);
        } else {
            request();
        }
    }

    private void request() {
        PracticeType practiceType = PracticeTypeUtils.getPracticeType();
        Map map = new HashMap();
        map.put("carType", practiceType.licenseType.getTypeName());
        // The appended "" turns the subject's type name into a String whatever type getTypeName
        // returns.
        map.put("course", practiceType.subjectType.getTypeName() + "");

        // The signed map goes to rankList, and getData replaces the adapter's rows with the
        // response list.
        subscribe(Api.getApi().rankList(RequestParameter.generate().getSingedParams(map)), request(o -> getData((RankResponse) o), true));
    }

    private void getData(RankResponse response) {
        rankAdapter.setNewData(response.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(RankFinishEvent rankFinishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rankEvent(RankEvent rankEvent) {
        // Rereads the token but sends the request whether or not the token is now empty.
        token = mmkv.decodeString("token");
        request();
    }
}
