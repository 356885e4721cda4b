/*
 * Runs one AMap location request and reports it as a LocationModel. load builds a loader on the
 * application context, sets the callback and starts; the constructor configures a single,
 * battery-saving fix with address data, and onLocationChanged converts the first answer and hands
 * it to the callback.
 */
package com.syratix.wyjk.core.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationLoader implements AMapLocationListener {
    private static final String TAG = "LocationLoader";

    public static void load(Context context, OnLocationCallback callback) {
        LocationLoader loader = new LocationLoader(context.getApplicationContext());
        loader.setCallback(callback);
        loader.start();
    }

    /**
     * May be null, in which case the result is dropped; it must be set before start for the answer
     * to reach anyone.
     */
    private OnLocationCallback mCallback;

    private AMapLocationClient mLocationClient = null;

    /**
     * setOnceLocation makes the client answer one time, and setNeedAddress asks for the address
     * fields that onLocationChanged reads.
     */
    public LocationLoader(Context context) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void setCallback(OnLocationCallback callback) {
        this.mCallback = callback;
    }


    public void find() {
    }


    public void start() {
        // Any request already running on this client is stopped before a new one starts.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Stops at the first callback, whatever its result, and releases the client, which is
        // used for this one request only.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        if (null != loc) {
            int errorCode = loc.getErrorCode();
            // Only error code 0 gives a location; a failure is logged and reported as null, so
            // LocManager can load again.
            if (errorCode == 0) {
                LocationModel locationModel = new LocationModel();
                locationModel.latitude = loc.getLatitude();
                locationModel.longitude = loc.getLongitude();
                locationModel.country = loc.getCountry();
                locationModel.province = loc.getProvince();
                // Only the city has a trailing 市 removed; province and district keep their text as
                // returned.
                locationModel.city = removeSuffix(loc.getCity());
                locationModel.cityCode = loc.getCityCode();
                locationModel.adCode = loc.getAdCode();
                locationModel.district = loc.getDistrict();
                locationModel.street = loc.getStreet();
                locationModel.address = loc.getAddress();
                if (mCallback != null) {
                    mCallback.onLoaded(locationModel);
                }
            } else {
                Log.e(TAG, "location Error, ErrCode:"
                        + errorCode + ", errInfo:"
                        + loc.getErrorInfo());
                if (mCallback != null) {
                    mCallback.onLoaded(null);
                }
            }
        }

    }

    /**
     * Drops a trailing 市 only when the name has at least three characters: "杭州市" becomes "杭州",
     * while a two-character name ending in 市 is kept whole; null or empty input comes back
     * unchanged.
     */
    private String removeSuffix(String city) {
        if (TextUtils.isEmpty(city)) {
            return city;
        }

        int lastIndex = city.length();
        if (city.endsWith("市") && lastIndex >= 3) {
            return city.substring(0, lastIndex - 1);
        }
        return city;
    }

    public interface OnLocationCallback {
        void onLoaded(LocationModel model);
    }
}
