/*
 * Screen for choosing a city and a licence type before practising. Selections build up in
 * currentLocalConfig, which the submit button saves through App.saveConfig. The city comes back
 * from the Router.CHOOSE_CITY screen as a CityEvent on EventBus, so the activity registers in
 * initData and unregisters in destroy. When a practice context already exists, its city, area code
 * and type prefill the form. On first setup, submitting opens the main screen; otherwise it posts
 * a CarType event.
 */
package com.syratix.wyjk.ui.main.choose;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseUtils.Toast;
import com.my.httpapi.api.baseView.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.syratix.wyjk.R;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.LicenseType;
import com.syratix.wyjk.model.LocalConfig;
import com.syratix.wyjk.model.PracticeContext;
import com.syratix.wyjk.ui.common.Router;
import com.syratix.wyjk.ui.main.choose.adapter.CarTypeAdapter;
import com.syratix.wyjk.ui.main.choose.model.CityEvent;
import com.syratix.wyjk.ui.main.event.CarType;
import com.syratix.wyjk.utils.CityUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ViewL(R.layout.activity_practice_type_new)
public class PracticeTypeNewActivity extends BaseActivity {
    private RelativeLayout rlChooseCity;
    private TextView tvCity, tvSubmit, tvPracticeTypeHint;
    private RecyclerView rvTypes;
    private CarTypeAdapter carTypeAdapter;


    /**
     * Built up field by field: it is prefilled from the existing context, changed by grid taps and
     * by getCity, and saved as a whole on submit.
     */
    private LocalConfig currentLocalConfig = new LocalConfig();

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String showTitle() {
        return null;
    }

    private void initView() {
        rlChooseCity = findViewById(com.lc.jiakao.R.id.rl_choose_city);
        tvCity = findViewById(com.lc.jiakao.R.id.tv_city);
        tvSubmit = findViewById(com.lc.jiakao.R.id.tv_submit);
        tvPracticeTypeHint = findViewById(com.lc.jiakao.R.id.tv_practice_type_hint);
        rvTypes = findViewById(R.id.rv_types);

        initRecyclerView();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        rlChooseCity.setOnClickListener(view -> {
            Router.start(PracticeTypeNewActivity.this, Router.CHOOSE_CITY, null, null);
        });


        // On first setup there is no practice context yet, so nothing is filled in from it.
        if (App.getPracticeContext() != null) {
            int areaCode = 0;
            // The area code is stored as a string. An empty one stays 0, and a non-empty one must
            // be numeric, because Integer.valueOf throws on anything else.
            if (!TextUtils.isEmpty(App.getPracticeContext().getAreaCode())) {
                areaCode = Integer.valueOf(App.getPracticeContext().getAreaCode());
            }

            currentLocalConfig.setCityName(App.getPracticeContext().getCityName());
            currentLocalConfig.setAreaCode(areaCode);
            currentLocalConfig.setCarType(App.getPracticeContext().licenseType.getTypeName());

            tvCity.setText(App.getPracticeContext().getCityName());
            tvPracticeTypeHint.setText(getString(R.string.practice_type_hint, App.getPracticeContext().licenseType.getTitle()));
        }

        List<LicenseType> types = Arrays.asList(LicenseType.values());
        carTypeAdapter.setNewData(types);
        if (App.getPracticeContext() != null) {
            // Marks the current type as selected; without a context the adapter keeps its own
            // default title.
            carTypeAdapter.setTitle(App.getPracticeContext().licenseType.getTitle());
        }
        carTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String title = carTypeAdapter.getData().get(position).getTitle();
            carTypeAdapter.setTitle(title);
            tvPracticeTypeHint.setText(getString(R.string.practice_type_hint, title));
            // Only the type name goes into the config; the title drives the highlight and the hint
            // text.
            currentLocalConfig.setCarType(carTypeAdapter.getData().get(position).getTypeName());
        });
        tvSubmit.setOnClickListener(view -> {
            // Only the city name is checked; submitting without one shows a toast and leaves the
            // screen open.
            if (TextUtils.isEmpty(currentLocalConfig.getCityName())) {
                Toast.show("请选择城市");
                return;
            }


            // Read before saveConfig, so the first-setup branch depends on the state before this
            // save, whatever saveConfig does to the practice context.
            PracticeContext cache = App.getPracticeContext();
            App.saveConfig(currentLocalConfig);
            if (cache == null) {
                Router.start(this, Router.MAIN, null, null);
            } else {
                EventBus.getDefault().post(new CarType(currentLocalConfig.getCarType()));
            }
            // Resets the "position" value stored in MMKV to 0 on every submit that passes the city
            // check.
            MMKV.defaultMMKV().encode("position", 0);
            finish();
        });
    }

    private void initRecyclerView() {
        // Four columns, so the licence types fill rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        carTypeAdapter = new CarTypeAdapter();
        rvTypes.setLayoutManager(layoutManager);
        rvTypes.setAdapter(carTypeAdapter);
    }


    @Override
    protected boolean statusBarIsBlack() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCity(CityEvent event) {
        tvCity.setText(event.getCity());
        // Only the label is set directly here. The config is handed to CityUtils.allCity along
        // with the city name, and submit checks the config's city name, not this label.
        new CityUtils().allCity(event.getCity(), currentLocalConfig);
    }
}
