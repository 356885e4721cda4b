/*
 * Combines an alphabet side bar with a large centred hint that shows the letter under the finger.
 * The layout relays the SideBar's letter callbacks: it updates the hint first, then passes the
 * event to the listener set from outside, which may be null.
 */
package com.syratix.wyjk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syratix.wyjk.R;

public class IndexBar extends RelativeLayout implements SideBar.OnChooseLetterChangedListener {

    private TextView tvHint;
    private SideBar.OnChooseLetterChangedListener onChooseLetterChangedListener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        tvHint = new TextView(context);
        tvHint.setTextSize(45);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setBackgroundResource(R.drawable.index_hint_tv_bg);
        // The hint stays hidden until the first letter is touched.
        tvHint.setVisibility(View.GONE);

        LayoutParams params = new LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(80));
        params.addRule(CENTER_IN_PARENT);
        addView(tvHint, params);

        SideBar sideBar = new SideBar(context);

        params = new LayoutParams(SizeUtils.dp2px(20), LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = SizeUtils.dp2px(70);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(sideBar, params);

        // Registering itself as the bar's listener is what routes touches through onChooseLetter
        // and onNoChooseLetter below.
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onChooseLetter(String letter) {
        tvHint.setText(letter);
        tvHint.setVisibility(View.VISIBLE);
        if (onChooseLetterChangedListener != null) {
            onChooseLetterChangedListener.onChooseLetter(letter);
        }
    }

    @Override
    public void onNoChooseLetter() {
        // Hides the hint when the finger lifts or the gesture is cancelled, before notifying the
        // outer listener.
        tvHint.setVisibility(View.GONE);
        if (onChooseLetterChangedListener != null) {
            onChooseLetterChangedListener.onNoChooseLetter();
        }
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }
}
