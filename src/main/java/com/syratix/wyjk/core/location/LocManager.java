/*
 * Keeps the device location for the app and looks up districts by name through the AMap search
 * API. requestAndLoad asks for fine location permission and then calls loadLocation, which starts
 * a one-shot LocationLoader request, keeps the result in memory and stores it as JSON in
 * Tools.getCache(). getCurrentLocation serves the in-memory value or else the stored one. init
 * must supply a Context before loading or searching, since both use it.
 */
package com.syratix.wyjk.core.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.utilcode.util.PermissionUtils;
import com.zenlavia.framework.utils.optional.Optional;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syratix.wyjk.model.AmapCityModel;
import com.syratix.wyjk.utils.JsonKit;
import com.syratix.wyjk.utils.Tools;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LocManager {
    private static final String LAST_LOCATION = "user_loc_cache";
    private Context context;
    private boolean isLoading = false;
    private static LocManager sLocManager;

    private LocationModel currentLocation;

    public static LocManager getInstance() {
        if (sLocManager == null) {
            synchronized (LocManager.class) {
                if (sLocManager == null) {
                    sLocManager = new LocManager();
                }
            }
        }
        return sLocManager;
    }

    private LocManager() {
    }

    public LocManager init(Context context) {
        this.context = context;
        return this;
    }

    public boolean hasPermission() {
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * On a grant this goes on to loadLocation; on a denial the callback, if any, gets an error
     * message and no load starts.
     */
    public void requestAndLoad(FragmentActivity activity, OnRequestLocationCallback callback) {

        new RxPermissions(activity).request(
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new ResourceObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            loadLocation(callback);
                        } else {
                            if (callback != null) {
                                callback.onError("没有权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadLocation() {
        loadLocation(null);
    }

    public void loadLocation(OnRequestLocationCallback callback) {
        // A call made while a load runs, or without the permission, returns at once and never
        // reaches the callback.
        if (isLoading || !PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }


        this.isLoading = true;

        LocationLoader.load(context, new LocationLoader.OnLocationCallback() {
            @Override
            public void onLoaded(LocationModel loc) {
                isLoading = false;
                // A result that is null or has no province is dropped: nothing is stored and the
                // callback is not called, though the loading flag is cleared first.
                if (loc == null || TextUtils.isEmpty(loc.province)
                        || TextUtils.isEmpty(loc.province)) {
                    return;
                }

                // Memory and the cache are updated before the callback runs, so the callback can
                // read getCurrentLocation and get this fix.
                currentLocation = loc;
                Tools.getCache().put(LAST_LOCATION, JsonKit.GSON.toJson(loc));
                if (callback != null) {
                    callback.onGetLocation(loc);
                }
                LocManager.this.onGetLoc(loc);
            }
        });
    }

    private void onGetLoc(LocationModel loc) {
    }

    private LocationModel getFromCache() {
        String json = Tools.getCache().getString(LAST_LOCATION);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonKit.GSON.fromJson(json, LocationModel.class);
        } catch (Throwable e) {
            // A stored value that cannot be parsed is removed, so later reads return null without
            // failing again.
            Tools.getCache().remove(LAST_LOCATION);
            e.printStackTrace();
            return null;
        }
    }

    public LocationModel getCurrentLocation() {
        // The stored value is copied into memory on first read; the result is null when nothing
        // was ever loaded.
        if (currentLocation == null) {
            currentLocation = getFromCache();
        }
        return currentLocation;
    }

    public void distanceBetween(double latitude, double longitude, float[] results) {
        // Reads the in-memory fix only, so results stay untouched until a load or
        // getCurrentLocation has filled it; results[0] receives the distance in meters.
        if (currentLocation != null) {
            Location.distanceBetween(currentLocation.latitude, currentLocation.longitude, latitude, longitude, results);
        }
    }

    public void lazyLoad() {
        // Checks memory only, so a location kept in the cache does not stop a new load.
        if (currentLocation == null) {
            loadLocation();
        }
    }

    private AmapCityModel getAmpCityInfo(String name) {
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(name);
        query.setShowBoundary(false);
        districtSearch.setQuery(query);
        // searchDistrict runs on the calling thread and returns the result directly; only the
        // first matching district is used, and no match or an AMapException gives null.
        try {
            DistrictResult districtResult = districtSearch.searchDistrict();
            if (districtResult != null) {
                ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
                if (districtItems != null && !districtItems.isEmpty()) {
                    DistrictItem city = districtItems.get(0);
                    AmapCityModel model = new AmapCityModel();
                    model.name = city.getName();
                    model.adCode = city.getAdcode();
                    model.cityCode = city.getCitycode();
                    model.level = city.getLevel();
                    return model;
                }
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches the name as given, then with "市" appended; concat runs them in order and
     * firstOrError takes the first result whose level is city or province, so the second search
     * runs only when the first fails that test, and if neither passes the Single ends with an
     * error. No scheduler is set, so both searches run on the subscribing thread.
     */
    public Single<Optional<AmapCityModel>> getCityInfo(final String name) {
        return Single.concat(Single.fromCallable(new Callable<Optional<AmapCityModel>>() {
            @Override
            public Optional<AmapCityModel> call() throws Exception {
                return Optional.ofNullable(getAmpCityInfo(name));
            }
        }), Single.fromCallable(new Callable<Optional<AmapCityModel>>() {
            @Override
            public Optional<AmapCityModel> call() throws Exception {
                return Optional.ofNullable(getAmpCityInfo(name + "市"));
            }
        })).filter(new Predicate<Optional<AmapCityModel>>() {
            @Override
            public boolean test(Optional<AmapCityModel> c) throws Exception {
                AmapCityModel city = c.orNull();
                return city != null && (TextUtils.equals(city.level, "city") || TextUtils.equals(city.level, "province"));
            }
        }).firstOrError();
    }


    /**
     * onGetLocation receives a fix that has a province; onError is used here only for a refused
     * permission.
     */
    public interface OnRequestLocationCallback {
        void onGetLocation(LocationModel loc);

        void onError(String msg);
    }
}
