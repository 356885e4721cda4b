/*
 * Draws a full ring in the background colour, then a colorPrimary arc over it whose sweep is
 * progress percent of 360 degrees; setProgress stores the value and redraws.
 */
package com.syratix.wyjk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenlavia.framework.utils.UICompat;
import com.syratix.wyjk.R;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private float progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 6 dp; onDraw insets the oval by half of it so the whole stroke stays
        // inside the view.
        paint.setStrokeWidth(UICompat.dp2px(6));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        rectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_bg_color));
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Starts at -90 degrees, the top; progress 25 gives 360 * 25 / 100 = 90 degrees, ending at
        // the right edge. Values outside 0 to 100 are not clamped.
        canvas.drawArc(rectF, -90, 360 * progress / 100f, false, paint);
    }
}
