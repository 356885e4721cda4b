/*
 * A vertical strip of 27 index labels, # then A to Z, that reports which label a finger is over.
 * onDraw spaces the labels evenly over the view's height, and dispatchTouchEvent turns the touch's
 * y position into an index using the same proportion. The listener is notified on press and move
 * and cleared on release or cancel. The showBackground flag, set while a finger is down, tints the
 * strip on the next redraw.
 */
package com.syratix.wyjk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.syratix.wyjk.R;

public class SideBar extends View {

    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int bgColor = Color.parseColor("#BFBFBF");

    private boolean showBackground;
    private Paint paint;

    private OnChooseLetterChangedListener onChooseLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TextView tvLetter = new TextView(context);
        tvLetter.setTextSize(12);
        tvLetter.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary));

        paint = tvLetter.getPaint();
        // A TextView applies its colour to the paint only when it draws itself, which this one
        // never does.
        paint.setColor(tvLetter.getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBackground) {
            canvas.drawColor(bgColor);
        }
        int height = getHeight();
        int width = getWidth();
        // This is integer division: a height of 540 gives 20px rows, so label i has its baseline
        // at 20*(i+1). Any remainder is left below the last row.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            int fontWidth = width / 2;
            float xPos = fontWidth - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float yPos = event.getY() / getHeight();
        // Maps y to a row in proportion to the height. For example, y=250 on a 540px bar gives
        // 12.5, truncated to 12, which is L. A small negative y also truncates to 0, and y at or
        // past the height gives 27 or more, which the range checks reject.
        final int position = (int) (yPos * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBackground = true;
                if (position > -1 && position < letters.length) {
                    ViewParent parent = getParent();
                    // Stops a scrolling parent from intercepting the following move events, so a
                    // drag along the bar is not taken as a scroll. The request is released again
                    // on up or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(letters[position]);
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // This fires on every move event, so the listener receives the same letter
                // repeatedly while the finger stays within one row.
                if (position > -1 && position < letters.length) {
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(letters[position]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBackground = false;
                ViewParent parent = getParent();
                parent.requestDisallowInterceptTouchEvent(false);
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                invalidate();
                break;
        }
        // Consuming every event keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    public interface OnChooseLetterChangedListener {

        void onChooseLetter(String letter);

        void onNoChooseLetter();
    }

}
