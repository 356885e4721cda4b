/*
 * Checks where startup lands: a fresh install opens the licence picker, while a saved mtc licence
 * opens the main screen with its subjects, city and 0/50 count.
 */
package com.syratix.wyjk;

import android.app.Activity;

import com.syratix.wyjk.core.App;
import com.syratix.wyjk.ui.main.MainActivity;
import com.syratix.wyjk.ui.main.choose.PracticeTypeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppHost {

    @Test
    public void freshInstallAsksForTheLicence() {
        Activity activity = AppHost.start();
        assertEquals(PracticeTypeActivity.class, activity.getClass());
    }

    @Test
    public void savedLicenceOpensTheMainScreenWithItsSubjects() {
        Activity activity = mainScreen("mtc");
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(AppHost.texts(activity).containsAll(java.util.Arrays.asList("科目一", "科目四", "杭州", "0/50")));

        // back twice closes it, and it no longer follows licence changes
        back(activity, null);
        back(activity, null);
        assertTrue(activity.isDestroyed());
        // No observers remaining on App's LiveData means the destroyed screen removed its own.
        assertFalse(App.INSTANCE.getPracticeContextLiveData().hasObservers());
    }
}
