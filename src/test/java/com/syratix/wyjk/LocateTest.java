/*
 * Tests how the first-run chooser fills its city from the device location. placeDevice grants fine
 * location, sets a last known GPS fix and makes the Device geocoder shadow answer every position
 * with the given province and city. A known city appears in the chooser and its area code is saved
 * on submit, while no fix, an empty province or an unknown city leaves the city blank. LocManager
 * also keeps the location in a cache that survives clearing its in-memory field.
 */
package com.syratix.wyjk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.syratix.wyjk.core.App;
import com.syratix.wyjk.core.location.LocManager;
import com.syratix.wyjk.core.location.LocationModel;
import com.syratix.wyjk.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses Device in place of Geocoder for this class.
 */
@Config(shadows = LocateTest.Device.class)
public class LocateTest extends AppHost {

    /** The device's geocoder: every position lies at {@link #address} (nowhere when null). */
    @Implements(Geocoder.class)
    public static class Device {
        /**
         * Static, so it lasts across starts within the JVM until placeDevice replaces it.
         */
        static Address address;

        /**
         * Reports a geocoder as present, so the app asks it for an address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max: one address when set, an empty list when null.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    /** Grants fine location and gives the device a last known fix in the province and city. */
    static void placeDevice(String province, String city) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Device never reads these coordinates; only a fix being present matters.
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The province goes into the admin area and the city into the locality.
        Device.address = new Address(Locale.CHINA);
        Device.address.setAdminArea(province);
        Device.address.setLocality(city);
    }

    private static String city(Activity chooser) {
        return ((TextView) chooser.findViewById(R.id.tv_city)).getText().toString();
    }

    @Test
    public void locatedCityFillsTheFirstRunAndOutlivesARestart() {
        placeDevice("浙江省", "杭州市");
        Activity chooser = AppHost.start();
        // Locality 杭州市 shows in the chooser as 杭州.
        assertEquals("杭州", city(chooser));
        chooser.findViewById(R.id.tv_submit).performClick();
        Activity main = AppHost.follow();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("330100", App.getPracticeContext().getAreaCode());

        // a restart loses what the process held; the cache still has the location
        ReflectionHelpers.setField(LocManager.getInstance(), "currentLocation", null);
        LocationModel again = LocManager.getInstance().getCurrentLocation();
        assertEquals("浙江省", again.province);
        assertEquals("杭州", again.city);
    }

    @Test
    public void noFixNoProvinceOrUnknownCityLeavesTheCityOpenAndDoesNotBlockTheNextFix() {
        // Permission is granted but no fix is set yet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("", city(AppHost.start()));
        // A fix whose province is empty leaves the city blank.
        placeDevice("", "杭州市");
        assertEquals("", city(AppHost.start()));
        // A city the app does not know leaves it blank.
        placeDevice("浙江省", "义乌市");
        assertEquals("", city(AppHost.start()));
        // The earlier failures do not stop a later good fix from filling the city.
        placeDevice("浙江省", "杭州市");
        assertEquals("杭州", city(AppHost.start()));
    }
}
