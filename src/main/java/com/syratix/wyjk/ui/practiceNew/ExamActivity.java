/*
 * Runs a timed mock exam: questions of the exam practice type are loaded from the DAO session into
 * a horizontal, page-snapping list. A 45-minute CountDownTimer starts once the rules dialog is
 * dismissed. Answer results arrive as ExamEvent posts on the main thread. Each event updates the
 * right and wrong counters in the header and in a bottom-sheet question grid, and uploads that
 * question's result when a token is stored in MMKV. Submitting by hand or by timeout may post a
 * score record, then gotoResult collects questions whose getDoIt() is 2 into the static
 * practiceErrList and opens ExamResultActivity, which reads and later clears that list.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.AppContext;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.model.PracticeType;
import com.syratix.wyjk.model.vo.ExamRegularConfig;
import com.syratix.wyjk.ui.practice.dialog.ExamRegularHintDialog;
import com.syratix.wyjk.ui.practiceNew.Adapter.ExamAdapter;
import com.syratix.wyjk.ui.practiceNew.Adapter.TIMUChooseAdapter;
import com.syratix.wyjk.ui.practiceNew.Dialog.CustomDialog;
import com.syratix.wyjk.ui.practiceNew.event.ExamEvent;
import com.syratix.wyjk.ui.uitls.PracticeTypeUtils;
import com.syratix.wyjk.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模拟考试
 */
@ViewL(R.layout.activity_exam)
public class ExamActivity extends BaseActivity {

    /**
     * Shared with ExamResultActivity: gotoResult appends to it and that screen's destroy clears
     * it, so a new exam appends to an empty list once the previous result screen is gone.
     */
    public static List<PracticeData> practiceErrList = new ArrayList<>();

    private ExamAdapter examAdapter;
    private RecyclerView recyclerView;
    //考试计时
    private TextView tvCountdownTime;
    //当前顺序
    private TextView tvOrderIndex;
    //当前答题位置
    private TextView tvCurrPosition;
    //弹窗中答对数
    private TextView tvDialogRightCount;
    //弹窗中答错数
    private TextView tvDialogWrongCount;
    //选题适配器
    private TIMUChooseAdapter timuChooseAdapter;
    /**
     * Question-picker bottom sheet built in initBottomSheetDialog and shown when the order index
     * label is tapped.
     */
    private BottomSheetDialog dialog;
    //当前位置
    private int localPosition = 0;
    //答对次数
    private TextView tvRightCount;
    //答错次数
    private TextView tvWrongCount;
    //交卷按钮
    private TextView tvImmedSubmit;
    //答对答错
    private int rightCount = 0, WrongCount = 0;
    //每一道题一分 两分
    private int fraction;
    private PagerSnapHelper pagerSnapHelper;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView imgBack;
    /**
     * Read from the MMKV key err_count (default 1) in initData and sent unchanged with every
     * per-question upload.
     */
    private int correctNum = 1;
    /**
     * The same list instance is given to both adapters, so the pager and the picker grid show the
     * same PracticeData objects.
     */
    private List<PracticeData> practiceList;

    @Override
    protected void initData(Bundle data) {
        // initData needs the views found by initView, and initListener writes tvCurrPosition and
        // shows the bottom sheet that initData creates, so this order must hold.
        initView();
        initData();
        initListener();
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
        // Unregistering and cancelling the timer stop both event callbacks and a late onFinish
        // from submitting after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation first.
        exitDialog();
    }

    private void initView() {
        recyclerView = findViewById(com.lc.jiakao.R.id.recyclerView);
        tvCountdownTime = findViewById(com.lc.jiakao.R.id.tv_countdown_time);
        tvOrderIndex = findViewById(com.lc.jiakao.R.id.tv_order_index);
        tvImmedSubmit = findViewById(com.lc.jiakao.R.id.tv_immed_submit);
        tvRightCount = findViewById(com.lc.jiakao.R.id.tv_right_count);
        tvWrongCount = findViewById(com.lc.jiakao.R.id.tv_wrong_count);
        imgBack = findViewById(com.lc.jiakao.R.id.img_back);
    }

    private void initData() {
        EventBus.getDefault().register(this);
        correctNum = MMKV.defaultMMKV().decodeInt("err_count", 1);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        examAdapter = new ExamAdapter();
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(examAdapter);
        // Loads all questions of the exam practice type; the list size decides the per-question
        // score in initFraction.
        practiceList = App.getDaoSession().
                findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_EXAM));
        examAdapter.setNewData(practiceList);

        // PagerSnapHelper makes the horizontal list stop on exactly one question, which the scroll
        // listener reads back with findSnapView.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        tvOrderIndex.setText((localPosition + 1) + "/" + practiceList.size());
        // fraction must be set before showExamRegularDialog, which puts it into the rules config
        // and hint text.
        initFraction();

        // The countdown starts only when this dialog is dismissed.
        showExamRegularDialog();

        imgBack.setOnClickListener(view -> {
            exitDialog();
        });
        initBottomSheetDialog();
    }

    private void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //在滑动状态改变的时候回调，比如从“静止->拖动”，从“惯性滑动->静止”等
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputes the index from whichever page is snapped, so swipes and programmatic
                // scrolls both keep localPosition and the two labels in sync.
                localPosition = recyclerView.getChildAdapterPosition(pagerSnapHelper.findSnapView(mLinearLayoutManager));
                tvOrderIndex.setText((localPosition + 1) + "/" + practiceList.size());
                tvCurrPosition.setText((localPosition + 1) + "/" + practiceList.size());
            }
        });
        tvImmedSubmit.setOnClickListener(view -> {
            // The unanswered count is total minus answered; for example, 100 questions with 60
            // right and 5 wrong shows 35.
            CustomDialog dialog = new CustomDialog.Builder(ExamActivity.this)
                    .setTitle("还有" + (practiceList.size() - rightCount - WrongCount) + "道题没做，确定交卷？")
                    .setPositiveButton((dialogInterface, which) -> commit())
                    .create();
            dialog.show();

        });
        tvOrderIndex.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    private void exitDialog() {
        CustomDialog dialog = new CustomDialog.Builder(ExamActivity.this)
                .setTitle("还有" + (practiceList.size() - rightCount - WrongCount) + "道题没做，确定退出？")
                .setPositiveButton((dialogInterface, which) -> finish())
                .create();
        dialog.show();
    }

    private void initFraction() {
        // A 100-question paper scores 1 point each; any other size scores 2, so 50 questions give
        // a maximum of 100.
        if (practiceList.size() == 100) {
            fraction = 1;
        } else {
            fraction = 2;
        }
    }

    /**
     * 收集错题并打开考试结果界面
     */
    private void gotoResult() {
        // This loop appends rather than replaces, because the list is emptied by
        // ExamResultActivity.destroy.
        for (int i = 0; i < practiceList.size(); i++) {
            if (practiceList.get(i).getDoIt() == 2) {
                practiceErrList.add(practiceList.get(i));
            }
        }
        Intent intent = new Intent(ExamActivity.this, ExamResultActivity.class);
        // Elapsed time is the full 2,700,000 ms minus what remained; with 30 minutes left,
        // millisUntilFinish is 1,800,000, so 900,000 ms is passed.
        intent.putExtra("time", 45 * 60 * 1000L - millisUntilFinish);
        intent.putExtra("right", rightCount);
        intent.putExtra("wrong", WrongCount);
        intent.putExtra("count", practiceList.size());
        startActivity(intent);
        // Finishing removes the exam, so going back from the result screen does not return to it.
        finish();
    }

    private void commit() {
        // With a stored token, record posts the score first and calls gotoResult on both success
        // and error; without a token, the result screen opens directly.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            record(45 * 60 * 1000L - millisUntilFinish);
        } else {
            gotoResult();
        }

    }

    /**
     * Runs for 45 minutes (2,700,000 ms) with a tick each second; it is created with the activity
     * but started only from the dismiss listener set in showExamRegularDialog.
     */
    private CountDownTimer timer = new CountDownTimer(2700000, 1000) {
        @Override
        public void onTick(long l) {
            millisUntilFinish = l;
            tvCountdownTime.setText(Tools.formatSecondTime(l / 1000));
        }

        @Override
        public void onFinish() {
            // Time is up: nothing is left, whatever the last tick said.
            millisUntilFinish = 0;
            commit();
        }
    };
    /**
     * Remaining time from the latest tick; it stays 0 until the first tick.
     */
    private long millisUntilFinish;

    private void initBottomSheetDialog() {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_choose_timu, null);
        RecyclerView rvChoose = view.findViewById(R.id.rv_1);
        // Six question numbers per row.
        GridLayoutManager manager = new GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false);
        timuChooseAdapter = new TIMUChooseAdapter();
        rvChoose.setLayoutManager(manager);
        rvChoose.setAdapter(timuChooseAdapter);
        timuChooseAdapter.setNewData(practiceList);

        tvCurrPosition = view.findViewById(R.id.tv_curr_position);
        tvDialogRightCount = view.findViewById(R.id.tv_dialog_right_count);
        tvDialogWrongCount = view.findViewById(R.id.tv_dialog_wrong_count);
        tvCurrPosition.setText((localPosition + 1) + "/" + practiceList.size());

        // Tapping a number jumps straight to that question, sets localPosition directly, updates
        // both position labels and closes the sheet.
        timuChooseAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            recyclerView.scrollToPosition(position);
            localPosition = position;
            tvOrderIndex.setText((localPosition + 1) + "/" + practiceList.size());
            tvCurrPosition.setText((localPosition + 1) + "/" + practiceList.size());
            dialog.dismiss();
        });

        dialog.setContentView(view);
    }

    private void showExamRegularDialog() {
        // 45 and 90 match the timer length and the pass mark used by ExamResultActivity; fraction
        // fills the remaining three slots.
        ExamRegularConfig examRegularConfig = new ExamRegularConfig(
                PracticeTypeUtils.getPracticeType().licenseType,
                PracticeTypeUtils.getPracticeType().subjectType,
                45L, 90, fraction, fraction, fraction,
                AppContext.getContext().getString(R.string.exam_regular_hint1, 45, fraction, 90)
        );
        ExamRegularHintDialog dialog = new ExamRegularHintDialog(this, examRegularConfig);
        dialog.setOnDismissListener(dialogInterface -> timer.start());
        dialog.show();

    }

    /**
     * Posts the score as rightCount * fraction (45 right at 2 points gives 90) and the duration in
     * whole seconds, with the license, subject and area of the current practice type.
     */
    private void record(long duration) {
        PracticeType type = PracticeTypeUtils.getPracticeType();
        Map<String, String> params = new HashMap<>();
        params.put("carType", type.licenseType.getTypeName());
        params.put("course", type.subjectType.getTypeName());
        params.put("score", "" + rightCount * fraction);
        params.put("duration", "" + duration / 1000);
        params.put("areaCode", type.areaCode);

        // Either outcome goes on to gotoResult, so a failed upload does not keep the result screen
        // from opening.
        subscribe(Api.getApi().record(RequestParameter.generate().getSingedParams(params)),
                request(response -> gotoResult(), error -> gotoResult(), true));
    }

    /**
     * A right answer advances to the next question; a wrong one keeps the current question on
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examEvent(ExamEvent event) {
        if (event.isRight()) {
            // Pre-increment moves localPosition to the next index before scrolling; the scroll
            // listener then recomputes it from the snapped page.
            recyclerView.smoothScrollToPosition(++localPosition);
            tvRightCount.setText("" + ++rightCount);
            tvDialogRightCount.setText(tvRightCount.getText().toString());
        } else {
            tvWrongCount.setText("" + ++WrongCount);
            tvDialogWrongCount.setText(tvWrongCount.getText().toString());
        }
        // Redraws the picker grid so it reflects the question just answered.
        timuChooseAdapter.notifyDataSetChanged();
        uplaodTitle(event.getId(), event.isRight());
    }

    /**
     * Sends one question's outcome as result 1 or 0 together with correctNum. It is skipped
     * entirely when no token is stored, and the response is ignored.
     */
    private void uplaodTitle(int id, boolean isRight) {
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("qid", id + "");
        params.put("correctNum", correctNum + "");
        if (isRight) {
            params.put("result", "1");
        } else {
            params.put("result", "0");
        }
        subscribe(
                Api.getApi().uploadErr(RequestParameter.generate().getSingedParams(params))
                , request(apiResponse -> {

                }, false));
    }
}
