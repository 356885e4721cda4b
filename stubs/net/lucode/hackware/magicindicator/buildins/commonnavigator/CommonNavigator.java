// Stand-in for the pager-indicator library's common navigator: the adapter's titles in a row (left aligned,
// no scrolling) with the adapter's indicator drawn over them, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the titles and indicator from the adapter inside setAdapter and rebuilds them only on
 * another setAdapter call, while the library also rebuilds on the adapter's notifyDataSetChanged.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final LinearLayout titleRow;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /** True: title colours blend while the pager scrolls across them; false: they change on selection only. */
    private boolean skimOver;
    private int selected, scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleRow.removeAllViews();
        titles.clear();
        if (indicator instanceof View) removeView((View) indicator);
        indicator = null;
        if (adapter == null) return;
        Context c = getContext();
        for (int i = 0, n = adapter.getCount(); i < n; i++) {
            IPagerTitleView t = adapter.getTitleView(c, i);
            titles.add(t);
            if (t instanceof View) titleRow.addView((View) t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(c);
        if (indicator instanceof View) addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (selected >= titles.size()) selected = 0;
        settle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            View v = titleRow.getChildAt(i);
            bounds.add(new Rect(titleRow.getLeft() + v.getLeft(), titleRow.getTop() + v.getTop(),
                    titleRow.getLeft() + v.getRight(), titleRow.getTop() + v.getBottom()));
        }
        indicator.onTitleBounds(bounds);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPagePosition(position, positionOffset);
        if (!skimOver || scrollState == ViewPager.SCROLL_STATE_IDLE) return;
        for (int i = 0; i < titles.size(); i++) {
            // The library calls onEnter and onLeave on its titles; here each title gets one
            // progress value instead, so position 2 with offset 0.3 gives title 2 0.7, title 3 0.3
            // and every other title 0.
            float p = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            titles.get(i).onSelectionProgress(p);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        if (!skimOver || scrollState == ViewPager.SCROLL_STATE_IDLE) settle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) settle();
    }

    /** Shows the selected page with no scroll in progress. */
    private void settle() {
        for (int i = 0; i < titles.size(); i++) titles.get(i).onSelectionProgress(i == selected ? 1f : 0f);
        if (indicator != null) indicator.onPagePosition(selected, 0f);
    }
}
