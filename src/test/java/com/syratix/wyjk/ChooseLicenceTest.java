/*
 * Covers choosing a licence type and city in two places. On first run the chooser lays its ten
 * types out in rows, rejects a submit without a city, takes a city from the city chooser and then
 * saves the area code and opens the main screen. Later, the chooser reached from the user's page
 * starts with the saved choice and only finishes, leaving the user's page showing the new type.
 * The city chooser's result is handed to the first-run chooser with receiveResult.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.LicenseType;
import com.syratix.wyjk.ui.main.MainActivity;
import com.syratix.wyjk.ui.main.choose.PracticeTypeActivity;
import com.syratix.wyjk.ui.main.choose.PracticeTypeNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseLicenceTest extends AppHost {

    /**
     * Text of a TextView on the activity; a view with another type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunSavesTheLicenceAndCityAndOpensItsMainScreen() {
        Activity chooser = AppHost.start();
        ViewGroup types = chooser.findViewById(R.id.flex_types);
        List<String> titles = new ArrayList<>();
        List<Integer> tops = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        // Groups the ten type cards into rows by their distinct top offsets: a card with a new top
        // adds it, and rows[i] is the index of card i's top. Tops 0, 0, 0, 0, 120 give rows 0, 0,
        // 0, 0, 1.
        for (int i = 0; i < 10; i++) {
            View type = types.getChildAt(i);
            titles.add(((TextView) type.findViewById(R.id.tv_type_title)).getText().toString());
            if (!tops.contains(type.getTop())) {
                tops.add(type.getTop());
            }
            rows.add(tops.indexOf(type.getTop()));
        }
        assertEquals(Arrays.asList("小车", "货车", "客车", "摩托车", "货运", "客运", "教练", "危险品", "出租", "网约"), titles);
        // Four, four and two cards per row.
        assertEquals(Arrays.asList(0, 0, 0, 0, 1, 1, 1, 1, 2, 2), rows);
        // The last row's cards are as wide as the first row's.
        assertEquals(types.getChildAt(0).getWidth(), types.getChildAt(9).getWidth());
        assertTrue(types.getChildAt(0).isSelected());
        assertEquals("已选择：小车", text(chooser, R.id.tv_practice_type_hint));

        // Card 5 is 客运; selecting it clears the default selection of card 0.
        types.getChildAt(5).performClick();
        assertFalse(types.getChildAt(0).isSelected());
        assertTrue(types.getChildAt(5).isSelected());
        assertEquals("已选择：客运", text(chooser, R.id.tv_practice_type_hint));
        chooser.findViewById(R.id.tv_submit).performClick();
        // Submitting with no city is refused with a toast and opens nothing.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        chooser.findViewById(R.id.rl_choose_city).performClick();
        Activity cities = AppHost.follow();
        // getTouchables lists the hot-city views that accept taps; only the one reading 南京 is
        // clicked.
        for (View hot : cities.findViewById(R.id.hot_city).getTouchables()) {
            if (((TextView) hot).getText().toString().equals("南京")) {
                hot.performClick();
            }
        }
        // The chooser receives the city chooser's result code and intent as the system would
        // deliver them.
        shadowOf(chooser).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppHost.settle();
        assertEquals("南京", text(chooser, R.id.tv_city));
        chooser.findViewById(R.id.tv_submit).performClick();
        AppHost.settle();
        // Submitting with a city set opens the main screen.
        Activity main = AppHost.follow();
        assertEquals(MainActivity.class, main.getClass());
        // 南京 is saved as area code 320100.
        assertEquals("320100", App.getPracticeContext().getAreaCode());
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("资格证", "南京", "0/50")));
        // The main screen for 客运 shows no 科目一 entry.
        assertFalse(AppHost.texts(main).contains("科目一"));
    }

    @Test
    public void laterChoiceFromMyPagePostsTheNewLicence() {
        // Saved licence xc in 杭州, so the later chooser starts from that choice.
        Activity main = mainScreen("xc");
        main.findViewById(R.id.rl_bottom).performClick();
        // getNextStartedActivity also consumes this intent, so the follow below opens the screen
        // that ll_type starts, not this one.
        assertEquals(PracticeTypeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_setting).performClick();
        Activity mine = AppHost.follow();
        mine.findViewById(R.id.ll_type).performClick();
        Activity chooser = AppHost.follow();
        assertEquals("杭州", text(chooser, R.id.tv_city));
        assertEquals("已选择：小车", text(chooser, R.id.tv_practice_type_hint));
        // Reached from the user's page, the chooser is PracticeTypeNewActivity, listing types in
        // rv_types; position 1 below is 货车.
        assertEquals(PracticeTypeNewActivity.class, chooser.getClass());
        ((RecyclerView) chooser.findViewById(R.id.rv_types)).findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.findViewById(R.id.tv_submit).performClick();
        AppHost.settle();
        assertTrue(chooser.isFinishing());
        // Nothing new is started: the chooser finishes back to the user's page, which updates its
        // own text.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppHost.texts(mine).contains("当前题库：货车"));
        assertEquals(LicenseType.TRUCK, App.getPracticeContext().licenseType);
        // Changing the licence type keeps the saved area code.
        assertEquals("330100", App.getPracticeContext().getAreaCode());
    }
}
