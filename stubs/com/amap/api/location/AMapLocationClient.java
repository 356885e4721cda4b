// Stand-in for the AMap location client: the platform's last known location plus Geocoder's address.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictTable;

import java.io.IOException;
import java.util.List;

/**
 * startLocation posts one lookup to the main looper, which then calls the listener there: the last
 * known location of the GPS, network or passive provider, with Geocoder's address when the option
 * asks for one. adCode and cityCode come from the district table by city name, else stay empty.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 1;
    private static final int ERROR_NO_PERMISSION = 2;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.geocoder = new Geocoder(this.context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Posts one lookup; a lookup still pending is replaced. */
    public void startLocation() {
        mainHandler.removeCallbacks(locateTask);
        mainHandler.post(locateTask);
    }

    /** Drops a lookup not run yet. */
    public void stopLocation() {
        mainHandler.removeCallbacks(locateTask);
    }

    /** Drops a lookup not run yet and the listener; the client is not used after this. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "location service unavailable");
        }
        Location last = null;
        boolean denied = false;
        for (int i = 0; i < PROVIDERS.length && last == null; i++) {
            try {
                last = manager.getLastKnownLocation(PROVIDERS[i]);
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // provider absent on this device
            }
        }
        if (last == null) {
            return denied
                    ? new AMapLocation(ERROR_NO_PERMISSION, "no location permission")
                    : new AMapLocation(ERROR_NO_LOCATION, "no last known location");
        }
        AMapLocation location = new AMapLocation(last.getLatitude(), last.getLongitude());
        if (option.needAddress) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        List<Address> found;
        try {
            found = geocoder.getFromLocation(location.latitude, location.longitude, 1);
        } catch (IOException | IllegalArgumentException e) {
            return;
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address a = found.get(0);
        String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
        location.country = orEmpty(a.getCountryName());
        location.province = orEmpty(a.getAdminArea());
        location.city = orEmpty(city);
        location.district = orEmpty(a.getSubLocality());
        location.street = orEmpty(a.getThoroughfare());
        location.address = orEmpty(a.getAddressLine(0));
        List<DistrictItem> items = DistrictTable.find(city);
        if (!items.isEmpty()) {
            location.adCode = items.get(0).getAdcode();
            location.cityCode = items.get(0).getCitycode();
        }
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
