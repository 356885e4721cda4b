/*
 * Shows either a wrong-answer book or a favorites book, chosen by the "type" intent extra, with
 * counts loaded from the server. It also has buttons that open PracticeNewActivity on today's
 * entries or on all of them. typeName is assigned only in showTitle, and every later branch tests
 * it against "错题" to pick the wrong-answer API over the favorites one, so setup depends on
 * showTitle having run first. Server id lists are joined into parenthesised, comma-separated
 * strings that are passed on as the "sql" extra. A choice of 1, 3, or 0 when the switch is off is
 * kept in MMKV under "err_count". The activity registers with EventBus in initData and unregisters
 * in destroy.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;
import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.ui.login.LoginActivity;
import com.syratix.wyjk.ui.main.event.RankEvent;
import com.syratix.wyjk.ui.main.event.RankFinishEvent;
import com.syratix.wyjk.ui.main.model.ErrResponse;
import com.syratix.wyjk.ui.practiceNew.Dialog.CustomDialog;
import com.syratix.wyjk.ui.practiceNew.event.UpdateErrCountEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ViewL(R.layout.activity_err_topic)
public class ErrTopicActivity extends BaseActivity {

    private TextView tvTodayErr;
    private TextView tvAllErr;
    private TextView tvErrChoose1;
    private TextView tvErrChoose3;
    private SwitchView switchView;
    private TextView tvErrCount;
    private TextView tvErrName;
    private MMKV mmkv;
    private String token;
    private View rlErrChoose;
    private String totalStr;
    private String todayStr;
    private String typeName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be looked up before initData(), which sets their text and listeners.
        initView();
        initData();
    }

    @Override
    protected String showTitle() {
        // Only assignment of typeName; if the extra is absent, the title reads "null本" and the
        // later typeName.equals calls would throw.
        typeName = getIntent().getStringExtra("type");
        return typeName + "本";
    }

    @Override
    public void titleRightOnclick() {
        super.titleRightOnclick();
        // Confirming empties the server-side list that matches typeName; any typeName other than
        // "错题" is treated as favorites.
        new CustomDialog.Builder(ErrTopicActivity.this)
                .setTitle("是否确定清空题库，清空后无法还原")
                .setPositiveButton("是", (dialog, which) -> {
                    if (typeName.equals("错题")) {
                        clearErr();
                    } else {
                        clearCollect();
                    }
                }).setNegativeButton("否", (dialog, which) -> {
        }).create().show();
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    public void destroy() {
        // Pairs with the register call in initData so that the activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        isShowTitleLeft(0);
        setTitleIconRight(R.drawable.err_delete);
        tvTodayErr = findViewById(R.id.tv_today_err);
        tvAllErr = findViewById(R.id.tv_all_err);
        tvErrChoose1 = findViewById(R.id.tv_err_choose_1);
        tvErrChoose3 = findViewById(R.id.tv_err_choose_3);
        switchView = findViewById(R.id.err_switch);
        tvErrCount = findViewById(R.id.tv_err_count);
        tvErrName = findViewById(R.id.tv_err_name);
        rlErrChoose = findViewById(R.id.rl_err_choose);
    }

    private void initData() {
        EventBus.getDefault().register(this);
        mmkv = MMKV.defaultMMKV();
        token = mmkv.decodeString("token");
        tvErrName.setText(typeName + "数");
        tvAllErr.setText("全部" + typeName);
        //收藏没有设置0 1 和 开关 对于收藏只显示全部收藏
        if ("收藏".equals(typeName)) {
            rlErrChoose.setVisibility(View.GONE);
        }
        // Defaults to 1 when nothing is stored. choose1or3 writes the value back, so the key
        // exists after this screen opens.
        int correctNum = mmkv.decodeInt("err_count", 1);
        choose1or3(correctNum);
        // Both buttons send type 7 and one of the joined id strings. Before any response arrives
        // the strings hold only "( ", and on the login branch they are still null.
        tvTodayErr.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 7);
            map.put("sql", todayStr);
            map.put("typeName", typeName);
            intent(PracticeNewActivity.class, map);
        });
        tvAllErr.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 7);
            map.put("sql", totalStr);
            map.put("typeName", typeName);
            intent(PracticeNewActivity.class, map);
        });
        tvErrChoose1.setOnClickListener(v -> {
            choose1or3(1);
        });
        tvErrChoose3.setOnClickListener(v -> {
            choose1or3(3);
        });

        //swith开关逻辑
        switchView.setOpened(correctNum != 0);
        // When opened, both buttons reappear and the choice resets to 1. Otherwise they are hidden
        // and 0 is stored, which the next visit reads as switch off.
        switchView.setOnClickListener(v -> {
            if (switchView.isOpened()) {
                tvErrChoose1.setVisibility(View.VISIBLE);
                tvErrChoose3.setVisibility(View.VISIBLE);
                choose1or3(1);
            } else {
                tvErrChoose1.setVisibility(View.GONE);
                tvErrChoose3.setVisibility(View.GONE);
                mmkv.encode("err_count", 0);
            }
        });

        // With no stored token the login screen opens and no list request is made; rankEvent later
        // reloads the list.
        if (TextUtils.isEmpty(token)){
            intent(LoginActivity.class);
        }else{
            if (typeName.equals("错题")) {
                getErrTopic();
            } else {
                getCollect();
            }
        }
    }

    /**
     * 错题选择 单选和三选
     */
    private void choose1or3(int correctNum) {
        // Any value other than 1 or 3, such as 0, hides both buttons without re-showing them
        // later, and every value is saved to err_count.
        if (correctNum == 1) {
            tvErrChoose1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.err_single, 0, 0, 0);//单选按钮
            tvErrChoose3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.err_single_nor, 0, 0, 0);//单选按钮
        } else if (correctNum == 3) {
            tvErrChoose1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.err_single_nor, 0, 0, 0);//单选按钮
            tvErrChoose3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.err_single, 0, 0, 0);//单选按钮
        } else {
            tvErrChoose1.setVisibility(View.GONE);
            tvErrChoose3.setVisibility(View.GONE);
        }
        mmkv.encode("err_count", correctNum);
    }

    private void clearErr() {
        // After the server confirms, the list is fetched again so that the counts and id strings
        // reflect the emptied book; clearCollect does the same for favorites.
        subscribe(Api.getApi().answerEmpty(RequestParameter.generate().getSingedParams()), request(o -> {
            Toast.show("清除成功");
            getErrTopic();
        }, true));
    }

    private void clearCollect() {
        subscribe(Api.getApi().favoritesEmpty(RequestParameter.generate().getSingedParams()), request(o -> {
            Toast.show("清除成功");
            getCollect();
        }, true));
    }

    private void getErrTopic() {
        // Both strings are reset to the opening bracket before each fetch, because the join
        // methods append to these fields; without the reset, a reload would stack a second list
        // onto the first.
        totalStr = "( ";
        todayStr = "( ";
        subscribe(Api.getApi().answerList(RequestParameter
                .generate()
                .getSingedParams()), request(o -> {
            ErrResponse rsp = (ErrResponse) o;
            getData(rsp);
        }, true));
    }

    private void getCollect() {
        totalStr = "( ";
        todayStr = "( ";
        subscribe(Api.getApi().favoritesList(RequestParameter
                .generate()
                .getSingedParams()), request(o -> {
            ErrResponse rsp = (ErrResponse) o;
            getData(rsp);
        }, true));
    }

    private void getData(ErrResponse rsp) {
        // Today's count goes into the button label and the total into the counter. For example, 2
        // today and 5 in all show "今日错题(2)" and "5" for the wrong-answer book.
        int todayNum = rsp.getToday().getNum();
        int totalNum = rsp.getTotal().getNum();
        tvErrCount.setText("" + totalNum);
        tvTodayErr.setText("今日" + typeName + "(" + todayNum + ")");
        getTotalStr(rsp.getTotal().getList());
        getToadyStr(rsp.getToday().getList());
    }

    private void getTotalStr(List<String> lists) {
        // Ids are joined with commas, with none after the last. For example, ["12","7"] turns "( "
        // into "( 12,7 )", and an empty list gives "(  )".
        for (int i = 0; i < lists.size(); i++) {
            if (i == lists.size() - 1) {
                totalStr = totalStr + lists.get(i);
            } else {
                totalStr = totalStr + lists.get(i) + ",";
            }
        }
        totalStr = totalStr + " )";
    }

    private void getToadyStr(List<String> lists) {
        for (int i = 0; i < lists.size(); i++) {
            if (i == lists.size() - 1) {
                todayStr = todayStr + lists.get(i);
            } else {
                todayStr = todayStr + lists.get(i) + ",";
            }
        }
        todayStr = todayStr + " )";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateErrCount(UpdateErrCountEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, and it reloads whichever book
        // this screen shows.
        if (typeName.equals("错题")) {
            getErrTopic();
        } else {
            getCollect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(RankFinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rankEvent(RankEvent event) {
        // The stored token is read back into the field, then the shown book is reloaded without
        // checking the token for emptiness again.
        token = mmkv.decodeString("token");
        if (typeName.equals("错题")) {
            getErrTopic();
        } else {
            getCollect();
        }
    }
}
