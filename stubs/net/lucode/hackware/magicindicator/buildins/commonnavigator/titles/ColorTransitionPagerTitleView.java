// Stand-in for the pager-indicator library's colour-changing title: a TextView whose colour moves from the
// normal to the selected colour as it becomes selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Sets its text colour from the clamped selection progress and reapplies it when either colour
 * changes; unlike the library, it adds no side padding.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int selectedColor = Color.BLACK, normalColor = Color.GRAY;
    private float progress;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        onSelectionProgress(0f);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        onSelectionProgress(progress);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        onSelectionProgress(progress);
    }

    @Override
    public void onSelectionProgress(float p) {
        progress = Math.max(0f, Math.min(1f, p));
        setTextColor(blend(normalColor, selectedColor, progress));
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
