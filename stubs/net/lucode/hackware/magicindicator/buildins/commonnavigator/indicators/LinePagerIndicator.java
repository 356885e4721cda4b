// Stand-in for the pager-indicator library's line indicator: a line along the bottom edge, spanning the
// selected title's full width (match-edge mode) and sliding between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a bottom-edge line from the title bounds and page position that the navigator pushes in;
 * unlike the library, it has no offsets, rounded corners or interpolators, so the line moves
 * linearly.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is as wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> bounds = new ArrayList<>();
    private List<Integer> colors = Arrays.asList(Color.BLACK);
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The mode is only stored, and onDraw always spans the full title width, while the library
     * also draws wrap-content and exact-width lines.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** One colour per page, repeating; the colour blends between pages while scrolling. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onTitleBounds(List<Rect> bounds) {
        this.bounds = bounds;
        invalidate();
    }

    @Override
    public void onPagePosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) return;
        int n = bounds.size();
        Rect a = bounds.get(Math.max(0, Math.min(position, n - 1)));
        Rect b = bounds.get(Math.max(0, Math.min(position + 1, n - 1)));
        float left = a.left + (b.left - a.left) * offset;
        float right = a.right + (b.right - a.right) * offset;
        int c1 = colors.get(position % colors.size()), c2 = colors.get((position + 1) % colors.size());
        paint.setColor(blend(c1, c2, offset));
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    private static int blend(int from, int to, float f) {
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
