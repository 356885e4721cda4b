package com.syratix.wyjk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.LocalConfig;
import com.syratix.wyjk.stub.ApiServer;
import com.syratix.wyjk.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a user does under Robolectric: from the launcher, following each screen it
 * opens, letting the main thread and the background work (Rx io, HTTP to the stand-in API server)
 * finish in between. Each test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /** The stand-in API server, one per test JVM; the app is pointed at it before it first calls. */
    public static final ApiServer SERVER;

    static {
        System.setProperty("wyjk.server.bannerImage", "http://localhost/banner.png");
        System.setProperty("wyjk.server.bannerLink", "http://localhost/banner.html");
        SERVER = ApiServer.start(0);
        System.setProperty("wyjk.api.url", "http://localhost:" + SERVER.port() + "/");
    }

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Closes what the test opened and forgets what it saved, as a fresh install would. */
    @After
    public void uninstall() {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
        SPUtils.getInstance().clear(true);
        if (App.getDaoSession() != null) {
            ((android.database.sqlite.SQLiteOpenHelper) App.getDaoSession()).close();
            App.setDaoSession(null);
        }
    }

    /** Runs main-thread work until the condition holds (or 10 s pass). */
    public static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("app did not settle");
    }

    /** Lets pending main-thread and quick background work run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app past its first run, with that licence saved in 杭州; returns the main screen. */
    public static Activity mainScreen(String carType) {
        LocalConfig config = new LocalConfig();
        config.setCarType(carType);
        config.setAreaCode(330100);
        config.setCityName("杭州");
        App.saveConfig(config);
        return start();
    }

    /** Starts the launcher activity and follows it to the screen it opens. */
    public static Activity start() {
        settle(() -> App.getDaoSession() != null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        OPENED.add(splash);
        settle(() -> splash.get().isFinishing());
        return follow();
    }

    /** Opens the activity that the app started last, as the system would. */
    public static Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses back on the top screen; once it has finished, the system destroys it and brings the one below back. */
    public static void back(Activity top, Activity below) {
        top.onBackPressed();
        settle();
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (controller.get() == top && top.isFinishing()) {
                controller.pause().stop().destroy();
            } else if (controller.get() == below) {
                controller.pause().stop().restart().start().resume();
            }
        }
        settle();
    }

    /** The texts visible on the activity's screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
