/*
 * Lets the user pick a city and a license type, then saves them as the practice settings.
 * initViews fills a LocalConfig from the existing practice context, or asks for the device
 * location and resolves its city through allCity. It also builds a flexbox grid of license types,
 * four per row. Taps on the grid go through itemTypeClickListener and updateSelected, which store
 * the chosen type's typeName. A city picked in the chooser comes back through onActivityResult to
 * allCity, which looks up the area code on an io thread and saves the city only when the lookup
 * succeeds. Submit saves the config, then starts the main screen or posts a CarType event, and
 * finishes.
 */
package com.syratix.wyjk.ui.main.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.FlexboxLayout
import com.zenlavia.framework.base.RFBaseActivity
import com.zenlavia.framework.utils.RxUtils
import com.zenlavia.framework.utils.UICompat
import com.zenlavia.framework.utils.optional.Optional
import com.tencent.mmkv.MMKV
import com.syratix.wyjk.R
import com.syratix.wyjk.core.App
import com.syratix.wyjk.core.location.LocManager
import com.syratix.wyjk.core.location.LocationModel
import com.syratix.wyjk.model.AmapCityModel
import com.syratix.wyjk.model.CityModel
import com.syratix.wyjk.model.LicenseType
import com.syratix.wyjk.model.LocalConfig
import com.syratix.wyjk.ui.EXTRA_DATA
import com.syratix.wyjk.ui.REQUEST_CODE_CHOOSE_CITY
import com.syratix.wyjk.ui.common.Router
import com.syratix.wyjk.ui.main.event.CarType
import com.syratix.wyjk.utils.ToastUtils

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_practice_type.*

import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Publisher

import timber.log.Timber

class PracticeTypeActivity : RFBaseActivity() {

    /**
     * The settings being edited; initViews, updateSelected and allCity write to it, but it is
     * saved only when submit is tapped.
     */
    private val currentLocalConfig = LocalConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_type)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.rl_choose_city).setOnClickListener {
            Router.start(this@PracticeTypeActivity, Router.CHOOSE_CITY)
        }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // Submit needs a city; the car type comes from the grid item that updateSelected last
            // handled.
            if (currentLocalConfig.cityName.isNullOrEmpty()) {
                ToastUtils.showText("请选择城市")
                return@setOnClickListener
            }
            // Read before saveConfig, so it shows whether a practice context existed before this
            // save: with none, the main screen is started; otherwise the new car type is posted as
            // a CarType event.
            val enterMainInstant = App.getPracticeContext() == null
            App.saveConfig(currentLocalConfig)
            if (enterMainInstant) {
                Router.start(this@PracticeTypeActivity, Router.MAIN)
            } else {
                EventBus.getDefault().post(CarType(currentLocalConfig.carType))
            }
            // Writes 0 under the "position" key in the default MMKV store on every successful
            // submit.
            MMKV.defaultMMKV().encode("position", 0)
            finish()

        }

        // An existing practice context seeds the form, and an areaCode that isn't a number becomes
        // 0; with no context the device location is requested.
        App.getPracticeContext()?.let { practiceContext ->
            val tvCity = findViewById<TextView>(R.id.tv_city)
            tvCity.text = practiceContext.cityName
            currentLocalConfig.cityName = practiceContext.cityName
            currentLocalConfig.areaCode = practiceContext.areaCode.toIntOrNull() ?: 0
            currentLocalConfig.carType = practiceContext.licenseType.typeName
        } ?: run {
            LocManager.getInstance().requestAndLoad(this, object : LocManager.OnRequestLocationCallback {
                override fun onGetLocation(locationModel: LocationModel?) {
                    locationModel?.let {
                        Timber.e(it.toString())
                        // The location can arrive after the screen starts closing, so allCity runs
                        // only while it is not finishing.
                        if (!isFinishing) allCity(it.city)
                    }
                }

                // Errors are ignored, so the city stays empty and submit keeps asking for one
                // until it is picked by hand.
                override fun onError(msg: String?) {

                }

            })
        }

        flex_types.removeAllViewsInLayout()
        flex_types.alignContent = AlignContent.FLEX_START
        // 104 dp in pixels, used only as the height of the filler Space below.
        val hSpac = UICompat.dp2px(104)
        LicenseType.values().forEachIndexed { index, licenseType ->
            val view = LayoutInflater.from(this).inflate(R.layout.layout_item_choose_type, flex_types, false)
            // Zero width with flexGrow 1 makes the items in a row share its width equally.
            val lp = FlexboxLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.findViewById<ImageView>(R.id.img_type)
                    .setImageResource(licenseType.icon)
            view.findViewById<TextView>(R.id.tv_type_title).text = licenseType.title
            view.setTag(R.id.item_data, licenseType)
            view.setOnClickListener(itemTypeClickListener)
            if (TextUtils.isEmpty(licenseType.typeAbbr)) {
                view.findViewById<TextView>(R.id.tv_type_abbr).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_type_abbr).apply {
                    visibility = View.VISIBLE
                    text = licenseType.typeAbbr
                }
            }
            // The item whose typeName matches the config's carType starts selected.
            if (TextUtils.equals(currentLocalConfig.carType, licenseType.typeName)) {
                currTypeLayout = view
                view.isSelected = true
            } else {
                view.isSelected = false
            }
            lp.flexGrow = 1.0f
            // Forces a new row before indices 4, 8 and so on, so each row holds four items:
            // indices 0 to 3, then 4 to 7.
            if (index > 0 && index % 4 == 0) lp.isWrapBefore = true
            flex_types.addView(view, lp)
        }

        // Pads a short last row: with 10 types, mod is 2, so a Space with flexGrow 2 fills two
        // slots and the last two items stay a quarter wide.
        val mod = LicenseType.values().size % 4
        if (mod > 0) {
            val spac = Space(this)
            val lp = FlexboxLayout.LayoutParams(0, hSpac).apply {
                    flexGrow = (4 - mod).toFloat()
                }
            flex_types.addView(spac, lp)
        }

        // With no match, the first child becomes the selection; it is null only when the grid is
        // empty.
        if (currTypeLayout == null)
            currTypeLayout = flex_types.getChildAt(0)?.apply {
                isSelected = true
            }
        updateSelected()
    }

    /**
     * The selected grid item; its R.id.item_data tag holds its LicenseType.
     */
    private var currTypeLayout: View? = null

    /**
     * The current area-code lookup, disposed in onDestroy so its result does not reach a destroyed
     * screen.
     */
    private var cityLookup: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        cityLookup?.dispose()
    }

    private fun updateSelected() {
        currTypeLayout?.let {
            // A view with no LicenseType tag changes neither the hint nor the config.
            val selectedType = it.getTag(R.id.item_data) as? LicenseType
            selectedType?.let {
                val title = findViewById<TextView>(R.id.tv_practice_type_hint)
                title.text = getString(R.string.practice_type_hint, it.title)
                currentLocalConfig.carType = it.typeName
            }
        }
    }

    private val itemTypeClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Tapping the selected item again does nothing; any other tap moves the selected state
            // to it.
            if (v == currTypeLayout) return
            currTypeLayout?.isSelected = false
            currTypeLayout = v
            currTypeLayout?.isSelected = true
            updateSelected()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the city chooser gives a city to look up.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CITY) {
            val cityModel = data?.getParcelableExtra<CityModel>(EXTRA_DATA)
            cityModel?.let {
                Timber.e(it.toString())
                allCity(it.name)
            }
        }
    }

    /**
     * 根据city获取areaCode，高德地图SDK有相应的api
     * @param city 需要获取code的城市名称
     */
    private fun allCity(city: String) {
        if (isFinishing) return
        val tvCity = findViewById<TextView>(R.id.tv_city)
        // The label shows the new city at once; the subscriber below restores the saved city if
        // the lookup fails.
        tvCity.text = city
        // The lookup runs on an io thread and its result comes back on the main thread, so the
        // subscriber can update views.
        cityLookup = LocManager.getInstance().getCityInfo(city)
          // subscribe on io, observe on the main thread
          .compose(object : RxUtils.SchedulerTransformer<Optional<AmapCityModel>, Optional<AmapCityModel>> {
              override fun apply(upstream: Maybe<Optional<AmapCityModel>>): MaybeSource<Optional<AmapCityModel>> =
                      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

              override fun apply(upstream: Flowable<Optional<AmapCityModel>>): Publisher<Optional<AmapCityModel>> =
                      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

              override fun apply(upstream: Observable<Optional<AmapCityModel>>): ObservableSource<Optional<AmapCityModel>> =
                      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

              override fun apply(upstream: Single<Optional<AmapCityModel>>): SingleSource<Optional<AmapCityModel>> =
                      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          })
          .subscribe { amapCityOptional, e ->
              amapCityOptional?.orNull()?.let { amap ->
                  Timber.e(amap.toString())
                  // City and area code are saved together only on success; an adCode that isn't a
                  // number becomes 0.
                  currentLocalConfig.cityName = city
                  currentLocalConfig.areaCode = amap.adCode?.toIntOrNull() ?: 0
              } ?: run {
                  // A failed or empty lookup keeps the earlier city and area code, and the label
                  // shows that city again.
                  tvCity.text = currentLocalConfig.cityName
                  e?.printStackTrace()
              }
          }
    }
}
