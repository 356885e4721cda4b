/*
 * Drives the city chooser opened from the first-run screen while the device is located in 杭州.
 * Touches on the side letter bar scroll the list so that the touched letter's group is at the top
 * under its sticky header. Tapping a city finishes the chooser with that city as its result and
 * also posts it as a CityEvent. The Device geocoder shadow and placeDevice from LocateTest decide
 * where the app finds itself.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.wyjk.model.CityModel;
import com.syratix.wyjk.ui.UIConfigsKt;
import com.syratix.wyjk.ui.common.CommonActivity;
import com.syratix.wyjk.ui.main.choose.model.CityEvent;
import com.syratix.wyjk.ui.widget.SideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses LocateTest.Device in place of Geocoder for this class, so the located city
 * comes from placeDevice.
 */
@Config(shadows = LocateTest.Device.class)
public class ChooseCityTest extends AppHost {

    /**
     * Set by onCity, which runs only while this test is registered on the default EventBus.
     */
    private CityEvent posted;

    @Subscribe
    public void onCity(CityEvent event) {
        posted = event;
    }

    @Test
    public void lettersJumpUnderStickyHeadersAndTheTappedCityGoesBack() {
        LocateTest.placeDevice("浙江省", "杭州市");
        AppHost.start().findViewById(R.id.rl_choose_city).performClick();
        Activity cities = AppHost.follow();
        assertEquals(CommonActivity.class, cities.getClass());
        // The first twelve visible texts, top to bottom: the bar, the located city under its
        // heading, the hot cities, then the list.
        assertEquals(Arrays.asList("返回", "选择城市", "当前定位", "杭州", "热门城市", "北京", "上海", "广州", "深圳",
                "南京", "苏州", "鞍山"), AppHost.texts(cities).subList(0, 12));

        RecyclerView list = cities.findViewById(R.id.recyclerView);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        // The SideBar is the second child of the index bar container.
        SideBar side = (SideBar) ((ViewGroup) cities.findViewById(R.id.indexBar)).getChildAt(1);
        touch(side, "H");
        int h = rows.findFirstVisibleItemPosition();
        assertEquals(Arrays.asList("邯郸", "呼和浩特", "哈尔滨", "杭州", "合肥"), AppHost.texts(cities).subList(2, 7));
        // The first visible row carries the H header; eight positions further down the header is
        // already J.
        assertEquals("H", ((TextView) headers.getHeaderView(list, h)).getText());
        assertEquals("J", ((TextView) headers.getHeaderView(list, h + 8)).getText());
        // Touching V leaves the list where the H touch put it.
        touch(side, "V");
        assertEquals(h, rows.findFirstVisibleItemPosition());
        // The # band scrolls back to position 0, the top of the list.
        touch(side, "#");
        assertEquals(0, rows.findFirstVisibleItemPosition());

        // Registration spans only the click, so posted can only hold the event sent by this tap; a
        // @Subscribe method with the default thread mode is called on the posting thread before
        // post returns.
        EventBus.getDefault().register(this);
        // The row at position 1 is 鞍山, as the result and the event assert below.
        rows.findViewByPosition(1).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("鞍山", ((CityModel) shadowOf(cities).getResultIntent().getParcelableExtra(UIConfigsKt.getEXTRA_DATA())).name);
        assertEquals("鞍山", posted.getCity());
    }

    /**
     * Taps the middle of the letter's band: the bar's height is split evenly among
     * SideBar.letters, so index i lands at y = (i + 0.5) × height / count. With 20 letters on a
     * 400 px bar, index 7 gives 7.5 × 20 = 150. Down and up share one time and place, and settle
     * lets the resulting scroll finish.
     */
    private static void touch(SideBar side, String letter) {
        float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * side.getHeight() / SideBar.letters.length;
        long now = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        AppHost.settle();
    }
}
