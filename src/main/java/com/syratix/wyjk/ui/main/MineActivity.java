/*
 * Builds the personal-center screen. After the inherited initData hook it binds the views,
 * registers with EventBus and shows the current license type. When MMKV holds a token, it also
 * shows the stored nickname and avatar. Taps open other screens through intent(), a dialog or the
 * app market. EventBus messages refresh the type label and the login state until destroy
 * unregisters the activity.
 */
package com.syratix.wyjk.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.PracticeType;
import com.syratix.wyjk.model.SubjectType;
import com.syratix.wyjk.ui.common.Router;
import com.syratix.wyjk.ui.dialog.SettingSubjectUpdateDialog;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.main.choose.PracticeTypeNewActivity;
import com.syratix.wyjk.ui.main.event.CarType;
import com.syratix.wyjk.ui.main.event.InfoEvent;
import com.syratix.wyjk.ui.main.model.ErrResponse;
import com.syratix.wyjk.ui.practiceNew.ErrTopicActivity;
import com.syratix.wyjk.ui.practiceNew.ExamRecordActivity;
import com.syratix.wyjk.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
@ViewL(R.layout.layout_mine)
public class MineActivity extends BaseActivity {
    private TextView tvRank;
    private TextView tvClosed;
    private View rlMineTop;
    private View tvSetting;
    private View tvFeedback;
    private View llType;
    private TextView tvType;
    private TextView tvExamRecord;
    private TextView tvQuestionUpdate;
    private TextView tvWrong;
    private TextView tvName;
    private TextView tvDescribe;
    private ImageView ivHead;
    private TextView tvPraise;
    private TextView tvCollection;

    public static String sqlValue;
    public static int subjectType;
    /**
     * Cached copy of the stored token. It decides whether a tap on the header opens login, and it
     * is reread on each InfoEvent.
     */
    private String token;
    private MMKV mmkv;

    @Override
    protected void initData(Bundle bundle) {
        // Views must be bound first because initData sets text on tvType and attaches the click
        // listeners.
        initView();
        initData();
    }

    @Override
    protected String showTitle() {
        return null;
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    public void destroy() {
        // Pairs with the register call in initData; without it EventBus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvRank = findViewById(R.id.tv_rank);
        tvClosed = findViewById(R.id.tv_closed);
        rlMineTop = findViewById(R.id.rl_mine_top);
        tvSetting = findViewById(R.id.tv_setting);
        tvFeedback = findViewById(R.id.tv_feedback);
        llType = findViewById(R.id.ll_type);
        tvType = findViewById(R.id.tv_type);
        tvExamRecord = findViewById(R.id.tv_exam_record);
        tvQuestionUpdate = findViewById(R.id.tv_question_update);
        tvWrong = findViewById(R.id.tv_wrong);
        tvName = findViewById(com.lc.jiakao.R.id.tv_name);
        tvDescribe = findViewById(R.id.tv_describe);
        ivHead = findViewById(R.id.iv_head);
        tvPraise = findViewById(R.id.tv_praise);
        tvCollection = findViewById(R.id.tv_collection);

    }

    private void initData() {
        EventBus.getDefault().register(this);
        mmkv = MMKV.defaultMMKV();
        // Formats the current_practice_type string with the title of the license type held by
        // App's practice context.
        tvType.setText(getString(R.string.current_practice_type, App.getPracticeContext().licenseType.title));

        token = mmkv.decodeString("token");
        // TextUtils.isEmpty treats a null and an empty token alike, so with either the header
        // keeps its layout defaults.
        if (!TextUtils.isEmpty(token)) {

            updateUI();
        }

        tvClosed.setOnClickListener(view -> {
            finish();
        });

        rlMineTop.setOnClickListener(view -> {
            // A logged-in user's tap does nothing; only without a token does it open
            // LoginActivity.
            if (!TextUtils.isEmpty(token)) {
                return;
            }
            intent(LoginActivity.class);
        });

        //设置
        tvSetting.setOnClickListener(view -> {
            intent(SettingActivity.class);
        });

        //意见反馈
        tvFeedback.setOnClickListener(view -> {
            gotoWebView("意见反馈");
        });

        llType.setOnClickListener(view -> {
            intent(PracticeTypeNewActivity.class);
        });

        tvRank.setOnClickListener(view -> {
            intent(RankActivity.class);
        });

        //考试记录
        tvExamRecord.setOnClickListener(view -> {
            intent(ExamRecordActivity.class);
        });
        //题库更新
        tvQuestionUpdate.setOnClickListener(view -> {
            new SettingSubjectUpdateDialog(this).builder().show();
        });

        //错题
        tvWrong.setOnClickListener(view -> {
            // The wrong-question and collection buttons both open ErrTopicActivity and differ only
            // in the type string they pass.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", "错题");
            intent(ErrTopicActivity.class, map);
        });

        //收藏
        tvCollection.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", "收藏");
            intent(ErrTopicActivity.class, map);
        });

        //去评价
        tvPraise.setOnClickListener(view -> {
            try {
                // The market URI asks an installed store app to show this app's page by package
                // name. If no app handles it, startActivity throws ActivityNotFoundException and
                // the catch shows the toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Toast.show("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        });
    }


    private void gotoWebView(String type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        intent(WebViewActivity.class, map);
    }

    private void updateUI() {
        // Reads nickname and headImg from MMKV on every call, so the header shows whatever was
        // last stored.
        tvName.setText(mmkv.decodeString("nickname"));
        tvDescribe.setText("管理个人账户信息");
        GlideUtils.load(this, mmkv.decodeString("headImg"), ivHead, true);
    }

    private void requestErr() {
        Map map = RequestParameter.generate().getSingedParams();
        map.put("", "");
        subscribe(Api.getApi().getErr(map), request(o -> getErrData((ErrResponse) o), true));
    }

    private void getErrData(ErrResponse response) {
        sqlValue = "( 800000 , 800100 )";//错题的id集合

        PracticeType practiceType = new PracticeType();
        practiceType.subjectType = SubjectType.KEMU1;
        practiceType.licenseType = App.getPracticeContext().licenseType;
        practiceType.areaCode = App.getPracticeContext().getAreaCode();
        practiceType.type = PracticeType.TYPE_ERROR;
        Router.start(this, Router.PRACTICE, null, practiceType);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateType(CarType carType) {
        // Runs on the main thread because it sets view text; the label uses the CarType event's
        // string instead of the practice context.
        tvType.setText(getString(R.string.current_practice_type, carType.getType()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(InfoEvent event) {
        // Reloads the token before updateUI so the header-tap check matches the new login state;
        // updateUI runs even if the token is now empty.
        token = mmkv.decodeString("token");
        updateUI();
    }
}
