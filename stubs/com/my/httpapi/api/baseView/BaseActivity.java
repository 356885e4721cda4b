// Stand-in for the screen base library's activity: an optional code-built title bar above the @ViewL layout,
// light status bar option, intent helpers and request observers tied to the activity's lifetime.
package com.my.httpapi.api.baseView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.httpapi.api.annotation.ViewL;
import com.my.httpapi.api.baseApi.ComObserver;
import com.my.httpapi.api.baseApi.ComTransformer;
import com.my.httpapi.api.baseApiInterface.OnLoadingListener;
import com.my.httpapi.api.baseApiInterface.ProgressManageError;

import java.io.Serializable;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView titleLeft;
    private ImageView titleRight;

    protected abstract void initData(Bundle savedInstanceState);

    /** Title text, or null for no title bar. */
    protected abstract String showTitle();

    /**
     * Called from onDestroy. Public because the android-all jar this build compiles against has a public
     * (hidden-API) Context.destroy(), which an override may not narrow.
     */
    public abstract void destroy();

    /** True asks for dark status bar icons on a white bar (API 23+). */
    protected boolean statusBarIsBlack() {
        return false;
    }

    /** Called when the right title icon is tapped. */
    public void titleRightOnclick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarIsBlack() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = showTitle();
        if (title != null) root.addView(titleBar(title), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        ViewL layout = getClass().getAnnotation(ViewL.class);
        if (layout != null) {
            View content = getLayoutInflater().inflate(layout.value(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        initData(savedInstanceState);
    }

    private View titleBar(String title) {
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        titleLeft = new TextView(this);
        titleLeft.setText("\u2039");
        titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        titleLeft.setTextColor(Color.BLACK);
        titleLeft.setGravity(Gravity.CENTER);
        titleLeft.setVisibility(View.GONE);
        titleLeft.setOnClickListener(v -> onBackPressed());
        bar.addView(titleLeft, new FrameLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        TextView center = new TextView(this);
        center.setText(title);
        center.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center.setTextColor(Color.BLACK);
        center.setTypeface(Typeface.DEFAULT_BOLD);
        center.setSingleLine(true);
        bar.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleRight = new ImageView(this);
        titleRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        titleRight.setPadding(dp(12), dp(12), dp(12), dp(12));
        titleRight.setVisibility(View.GONE);
        titleRight.setOnClickListener(v -> titleRightOnclick());
        bar.addView(titleRight, new FrameLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return bar;
    }

    /** Shows (View.VISIBLE) or hides the back button of the title bar. */
    protected void isShowTitleLeft(int visibility) {
        if (titleLeft != null) titleLeft.setVisibility(visibility);
    }

    protected void setTitleIconRight(int drawableRes) {
        if (titleRight == null) return;
        titleRight.setImageResource(drawableRes);
        titleRight.setVisibility(View.VISIBLE);
    }

    protected void intent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void intent(Class<?> cls, Map<String, Object> extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                if (v == null || v instanceof String) intent.putExtra(k, (String) v);
                else if (v instanceof Integer) intent.putExtra(k, ((Integer) v).intValue());
                else if (v instanceof Long) intent.putExtra(k, ((Long) v).longValue());
                else if (v instanceof Boolean) intent.putExtra(k, ((Boolean) v).booleanValue());
                else if (v instanceof Double) intent.putExtra(k, ((Double) v).doubleValue());
                else if (v instanceof Float) intent.putExtra(k, ((Float) v).floatValue());
                else if (v instanceof Parcelable) intent.putExtra(k, (Parcelable) v);
                else if (v instanceof Serializable) intent.putExtra(k, (Serializable) v);
                else intent.putExtra(k, v.toString());
            }
        }
        startActivity(intent);
    }

    protected void intentFinish(Class<?> cls) {
        intent(cls);
        finish();
    }

    protected void subscribe(Observable observable, ComObserver comObserver) {
        observable.compose(new ComTransformer<>()).subscribe(comObserver);
    }

    protected ComObserver request(OnLoadingListener listener, boolean toastError) {
        return new ComObserver<>(disposables, listener, this, toastError);
    }

    protected ComObserver request(OnLoadingListener listener, ProgressManageError error, boolean toastError) {
        return new ComObserver<>(disposables, listener, error, this, toastError);
    }

    @Override
    protected void onDestroy() {
        destroy();
        disposables.dispose();
        super.onDestroy();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
