// Stand-in for the switch-button library's SwitchView: a code-drawn on/off switch; a click flips the state
// before the OnClickListener runs, so the listener reads the new state.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private static final int ON_COLOR = 0xFF4CD964, OFF_COLOR = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * A click flips the state at once, with no animation. The library view animates the thumb and
     * reports changes through an OnStateChangedListener, which this stub does not have.
     */
    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), w / 1.6f);
        float left = getPaddingLeft(), top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(opened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        float r = h / 2f - Math.max(2f, h / 15f);
        float cx = opened ? track.right - h / 2f : track.left + h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), r, paint);
    }
}
