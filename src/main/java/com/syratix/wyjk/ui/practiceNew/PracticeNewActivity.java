/*
 * Shows practice questions one per page in a horizontal RecyclerView, snapping with a
 * PagerSnapHelper, and loads them from the DAO session according to the "type" intent extra (1 to
 * 7). Answers arrive as PracticeEvent posts on EventBus. Each one updates the right and wrong
 * counters, stores the result locally, marks the adapter item and, when a token is stored, uploads
 * the result. A bottom sheet grid lets the user jump to any question, and both "n/size" labels are
 * refreshed through updateSubscript. With a token, the favorites list is fetched once and the
 * collection button shows and toggles whether the current question (qId) is in it. For type 1 the
 * page index is saved in MMKV on destroy and restored on the next start.
 */
package com.syratix.wyjk.ui.practiceNew;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.api.Api;
import com.syratix.wyjk.api.entity.RequestParameter;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.model.PracticeType;
import com.syratix.wyjk.ui.main.model.ErrResponse;
import com.syratix.wyjk.ui.practiceNew.Adapter.PracticeAdapter;
import com.syratix.wyjk.ui.practiceNew.Adapter.TIMUChooseAdapter;
import com.syratix.wyjk.ui.practiceNew.Dialog.CustomDialog;
import com.syratix.wyjk.ui.practiceNew.event.PracticeEvent;
import com.syratix.wyjk.ui.practiceNew.event.UpdateErrCountEvent;
import com.syratix.wyjk.ui.uitls.PracticeTypeUtils;
import com.syratix.wyjk.ui.widget.TipsChooserLayout;
import com.syratix.wyjk.utils.AdverConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ViewL(R.layout.activity_practice)
public class PracticeNewActivity extends BaseActivity {

    /**
     * Index 0 from the chooser switches the adapter to mode 1 and index 1 to mode 2, then all
     * pages are rebound.
     */
    private TipsChooserLayout tipsChooserLayout;
    private RecyclerView recyclerView;
    private ImageView imgBack;
    private TextView tvOrderIndex;
    private List<PracticeData> practiceList;
    /**
     * Read from the "type" extra with default 1; selects the data source, and type 1 alone also
     * seeds the counters from the database and saves the position.
     */
    private int type;
    private LinearLayoutManager mLinearLayoutManager;
    private PracticeAdapter practiceAdapter;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Seeded from the database only for type 1; for other types both counters start at 0 and count
     * only this session's answers.
     */
    private int rightCount;
    private int wrongCount;
    private TextView tvRightCount;
    private TextView tvWrongCount;
    private BottomSheetDialog dialog;
    private TIMUChooseAdapter timuChooseAdapter;
    private TextView tvT;
    private TextView tvCurrPosition;

    /**
     * Zero-based index of the page on screen; it drives both labels, the favorite icon and, for
     * type 1, the saved position.
     */
    private int localPosition = 0;
    /**
     * Taken from MMKV "err_count" (default 1) and sent unchanged as "correctNum" with every
     * uploaded answer.
     */
    private int correctNum = 1;
    private TextView tvDialogRightCount;
    private TextView tvDialogWrongCount;
    private TextView tvCollection;
    private String token;
    private String typeName;
    /**
     * True when qId is in listCollction; it decides whether a tap on tvCollection cancels or adds
     * the favorite.
     */
    private boolean isCollction;
    /**
     * Question ids as strings; getCollect replaces the whole list with the server's, and each
     * successful add or cancel keeps it in step.
     */
    private List<String> listCollction = new ArrayList<>();
    private int qId;
    private UnifiedBannerController unifiedBannerController;
    private ViewGroup container;


    @Override
    protected String showTitle() {
        return null;
    }

    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView must run first because initData uses the bound views; initListener then needs
        // the pagerSnapHelper and dialog that initData creates.
        initView();
        initData();
        initListener();

    }


    @Override
    public void destroy() {
        // Undoes the register call made in initData so this activity stops receiving PracticeEvent
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (type == 1) {
            // Only sequential practice remembers where the user stopped; initData reads the same
            // "position" key back.
            MMKV.defaultMMKV().encode("position", localPosition);
        }
        unifiedBannerController.onDestroy();
    }


    private void initView() {
        tipsChooserLayout = findViewById(com.lc.jiakao.R.id.ll_practice_mode2);
        recyclerView = findViewById(com.lc.jiakao.R.id.recyclerView);
        imgBack = findViewById(com.lc.jiakao.R.id.img_back);
        tvOrderIndex = findViewById(com.lc.jiakao.R.id.tv_order_index);
        tvRightCount = findViewById(com.lc.jiakao.R.id.tv_right_count);
        tvWrongCount = findViewById(com.lc.jiakao.R.id.tv_wrong_count);
        tvT = findViewById(com.lc.jiakao.R.id.tv_t);
        tvCollection = findViewById(R.id.tv_collection);
        container = findViewById(com.lc.jiakao.R.id.banner_container);

    }

    private void initData() {
        token = MMKV.defaultMMKV().decodeString("token");
        if (TextUtils.isEmpty(token)) {
            tvCollection.setVisibility(View.GONE);
        }
        // Returns 1 when nothing has been stored under "err_count".
        correctNum = MMKV.defaultMMKV().decodeInt("err_count", 1);
        type = getIntent().getIntExtra("type", 1);
        typeName = getIntent().getStringExtra("typeName");

        EventBus.getDefault().register(this);

        mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        practiceAdapter = new PracticeAdapter(type);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(practiceAdapter);


        if (type == 1) {//顺序
            tvT.setText("顺序练习");
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType());

            // Copies each stored isDo string, parsed with Integer.valueOf, into doIt so the
            // adapter can show earlier answers; empty values are skipped and a non-numeric value
            // would throw NumberFormatException.
            for (int i = 0; i < practiceList.size(); i++) {
                if (!TextUtils.isEmpty(practiceList.get(i).isDo())) {
                    PracticeData practiceData = practiceList.get(i);
                    practiceData.setDoIt(Integer.valueOf(practiceList.get(i).isDo()));
                    practiceList.set(i, practiceData);
                }
            }
            // Falls back to the current value 0 when no position has been saved, and in that case
            // no scroll is made.
            localPosition = MMKV.defaultMMKV().decodeInt("position", localPosition);
            if (localPosition > 0) {

                recyclerView.scrollToPosition(localPosition);
            }

        } else if (type == 2) {//未做
            tvT.setText("未做练习");
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_UNDONE));
        } else if (type == 3) {//随机
            tvT.setText("随机练习");
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_RANDOM));
        } else if (type == 4) {//章节练习
            tvT.setText("章节练习");
            long chapterId = getIntent().getLongExtra("chapterId", -1);
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_CHAPTER, chapterId));
        } else if (type == 5) {//错题
            tvT.setText("答错题目");
            // Refers to the same list object that ExamActivity holds, rather than querying the
            // database.
            practiceList = ExamActivity.practiceErrList;
        } else if (type == 6) {//难题
            tvT.setText("难题攻克");
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_DIFFICULTY));

        } else if (type == 7) {
            tvT.setText(typeName + "练习");
            String sql = getIntent().getStringExtra("sql");
            practiceList = App.getDaoSession().findAllPractice(PracticeTypeUtils.getPracticeType(PracticeType.TYPE_ERROR, sql));
            // Shows a dialog when the query returned no questions.
            noErroList();
        }

        practiceAdapter.setNewData(practiceList);

        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The dialog is not built yet at this point, so updateSubscript sets only the toolbar
        // label and skips the null tvCurrPosition.
        updateSubscript();
        initBottomSheetDialog();
        // Must follow initBottomSheetDialog because showCount writes into the dialog's counter
        // TextViews.
        if (type == 1) {
            showCount();
        }
        // Both branches send the current qId as "qid". Only on success do they flip isCollction,
        // update listCollction and the icon, and post UpdateErrCountEvent.
        tvCollection.setOnClickListener(v -> {
            if (isCollction) {
                Map<String, String> paramsMap = new HashMap<>();

                paramsMap.put("qid", "" + qId);
                subscribe(Api.getApi()
                                .favoritesCancel(RequestParameter.generate()
                                        .getSingedParams(paramsMap)),
                        request(v1 -> {
                            isCollction = false;
                            listCollction.remove(paramsMap.get("qid"));
                            tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_no_c, 0, 0, 0);
                            EventBus.getDefault().post(new UpdateErrCountEvent());
                        }, true));

            } else {//收藏
                Map<String, String> paramsMap = new HashMap<>();

                paramsMap.put("qid", "" + qId);

                subscribe(Api.getApi()
                                .favoritesAdd(RequestParameter.generate()
                                        .getSingedParams(paramsMap)),
                        request(v1 -> {
                            isCollction = true;
                            listCollction.add(paramsMap.get("qid"));
                            tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_c, 0, 0, 0);
                            EventBus.getDefault().post(new UpdateErrCountEvent());
                        }, true));
            }
        });
        // Runs after the click listener is set; it does nothing without a token, in which case the
        // button was already hidden above.
        getCollect();
        // The banner loads at once only when AdverConfigUtil.isShowQuestionAD is true.
        unifiedBannerController = new UnifiedBannerController(this, container, AdverConfigUtil.questionADPOSTID,AdverConfigUtil.isShowQuestionAD);
    }

    private void initListener() {
        imgBack.setOnClickListener(v -> finish());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the adapter index of the snapped page on each scroll state change; for
                // example, after settling on the third page localPosition becomes 2 and the label
                // shows "3/size".
                localPosition = recyclerView.getChildAdapterPosition(pagerSnapHelper.findSnapView(mLinearLayoutManager));
                updateSubscript();
                getClloction();
            }
        });

        tipsChooserLayout.setChooserCallback(index -> {
            switch (index) {
                case 0:
                    practiceAdapter.setMode(1);
                    break;
                case 1:
                    practiceAdapter.setMode(2);
                    break;
            }
            practiceAdapter.notifyDataSetChanged();
            // The chooser callback is a Kotlin function type, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        tvOrderIndex.setOnClickListener(v -> {
            // Guards against a tap before initData has built the dialog.
            if (dialog != null) {
                dialog.show();
            }
        });
    }


    private void initBottomSheetDialog() {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_choose_timu, null);
        RecyclerView rvChoose1 = view.findViewById(R.id.rv_1);
        // Lays the question numbers out six per row in a vertical grid.
        GridLayoutManager manager = new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        timuChooseAdapter = new TIMUChooseAdapter();
        rvChoose1.setLayoutManager(manager);
        rvChoose1.setAdapter(timuChooseAdapter);
        timuChooseAdapter.setNewData(practiceList);

        tvCurrPosition = view.findViewById(R.id.tv_curr_position);
        tvDialogRightCount = view.findViewById(R.id.tv_dialog_right_count);
        tvDialogWrongCount = view.findViewById(R.id.tv_dialog_wrong_count);
        tvCurrPosition.setText((localPosition + 1) + "/" + practiceList.size());

        // Jumps straight to the tapped question and sets localPosition directly, then refreshes
        // the labels and the favorite icon before closing the sheet.
        timuChooseAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            recyclerView.scrollToPosition(position);
            localPosition = position;
            updateSubscript();
            getClloction();
            dialog.dismiss();
        });
        dialog.setContentView(view);
    }

    /**
     * 题目角标更新
     */
    private void updateSubscript() {
        // Turns the zero-based index into a one-based label and caps it at the list size; for
        // example, index 9 of 10 gives "10/10", and an empty list gives "0/0".
        int nowPosition = localPosition + 1;
        int size = practiceList.size();
        if (nowPosition > size) {
            nowPosition = size;
        }
        tvOrderIndex.setText(nowPosition + "/" + size);
        if (tvCurrPosition != null)
            tvCurrPosition.setText(nowPosition + "/" + size);
    }

    private void showCount() {
        // Totals across the whole sequential question set, not only this session.
        rightCount = App.getDaoSession().countRight(PracticeTypeUtils.getPracticeType());//查询做对总数
        wrongCount = App.getDaoSession().countErr(PracticeTypeUtils.getPracticeType());//查询做错总数

        tvRightCount.setText("" + rightCount);
        tvWrongCount.setText("" + wrongCount);
        // The dialog counters mirror the toolbar counters by copying their text.
        tvDialogRightCount.setText(tvRightCount.getText().toString());
        tvDialogWrongCount.setText(tvWrongCount.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void practiceEvent(PracticeEvent event) {

        if (event.isRight()) {//判断对错
            // A right answer moves on to the next page, if there is one. A wrong one stays on the
            // question.
            localPosition = Math.min(localPosition + 1, practiceList.size() - 1);
            recyclerView.smoothScrollToPosition(localPosition);
            // Pre-increment, so the new total is both stored and shown.
            tvRightCount.setText("" + ++rightCount);
            tvDialogRightCount.setText(tvRightCount.getText().toString());
            // Stores status 1 for right (2 for wrong below) together with the chosen answer under
            // the question id.
            App.getDaoSession().upDateData(event.getId(), 1, event.getMyAnswer());

            // Uses the event's own position, since localPosition may already have moved to the
            // next page.
            PracticeData practiceData = practiceAdapter.getData().get(event.getPosition());
            practiceData.setDo("1");
            practiceData.setDoA("" + event.getMyAnswer());
            practiceAdapter.getData().set(event.getPosition(), practiceData);
            // Only right answers in type 7 post UpdateErrCountEvent.
            if (type == 7) {
                EventBus.getDefault().post(new UpdateErrCountEvent());
            }

        } else {
            tvWrongCount.setText("" + ++wrongCount);
            tvDialogWrongCount.setText(tvWrongCount.getText().toString());
            App.getDaoSession().upDateData(event.getId(), 2, event.getMyAnswer());

            PracticeData practiceData = practiceAdapter.getData().get(event.getPosition());
            practiceData.setDo("2");
            practiceData.setDoA("" + event.getMyAnswer());
            practiceAdapter.getData().set(event.getPosition(), practiceData);
        }
        // Runs for right and wrong answers alike; uplaodTitle returns at once when no token is
        // stored.
        uplaodTitle(event.getId(), event.isRight());

    }


    private void noErroList() {

        // With no questions, a CustomDialog offers either to stay or to close, and closing
        // finishes the activity.
        if (practiceList.size() == 0) {
            new CustomDialog.Builder(this)
                    .setTitle("暂无" + typeName)
                    .setNegativeButtonText("留在这里")
                    .setPositiveButton("关闭", (dialog, which) -> finish())
                    .create().show();
        }
    }


    /**
     * @param questionId 题目id
     * @param result     结果 1为正确 0为错误
     */
    private void uplaodTitle(int questionId, boolean result) {

        // Reads the token from MMKV again instead of using the field set in initData.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("qid", "" + questionId);
        // Every upload carries the same correctNum read at startup.
        paramsMap.put("correctNum", "" + correctNum);
        if (result) {
            paramsMap.put("result", "1");
        } else {
            paramsMap.put("result", "0");
        }

        subscribe(Api.getApi().uploadErr(
                RequestParameter.generate()
                        .getSingedParams(paramsMap)),
                request(v -> {
                }, false));
    }


    private void getCollect() {

        if (TextUtils.isEmpty(token)) {

            return;
        }

        subscribe(Api.getApi()
                        .favoritesList(RequestParameter.generate()
                                .getSingedParams()),
                request(v -> {
                    // The server list fully replaces any ids added locally before this response
                    // arrived.
                    ErrResponse response = (ErrResponse) v;
                    listCollction = response.getTotal().getList();

                    // getClloction indexes practiceList at localPosition, so an empty list would
                    // fail there.
                    if (practiceList.size() > 0) {
                        getClloction();
                    }

                }, false));

    }

    /**
     * Linear scan that parses each stored id string and compares it with the given id; an empty
     * list returns false.
     */
    private boolean isClloction(int id) {

        for (int i = 0; i < listCollction.size(); i++) {

            if (id == Integer.valueOf(listCollction.get(i))) {
                return true;

            }

        }


        return false;
    }


    private void getClloction() {

        // Without a token the icon is never updated and qId keeps its last value.
        if (TextUtils.isEmpty(token)) {

            return;
        }


        // Sets qId from the current page, and the collection click listener sends it.
        qId = practiceList.get(localPosition).getId();

        isCollction = isClloction(qId);

        if (isCollction) {
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_c, 0, 0, 0);
        } else {
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_no_c, 0, 0, 0);

        }
    }


}
