// Stand-in for the flexbox library's layout: children left to right in rows that wrap when the next child
// does not fit or asks to wrap before itself; each row's spare width goes to its children by flexGrow;
// margins respected; rows packed at the top and children top-aligned within a row.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows here always wrap and run left to right. The library's FlexboxLayout also takes
 * flexDirection, flexWrap, justifyContent and alignItems, which this stub lacks, and by default it
 * does not wrap at all.
 */
public class FlexboxLayout extends ViewGroup {

    private int alignContent = AlignContent.FLEX_START;
    /** Per row: index of its first child, index after its last child, and its height. */
    private final List<int[]> rows = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAlignContent() {
        return alignContent;
    }

    /** Stored; rows are always packed at the start (AlignContent.FLEX_START). */
    public void setAlignContent(int alignContent) {
        if (this.alignContent != alignContent) {
            this.alignContent = alignContent;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - padH;
        rows.clear();
        int count = getChildCount(), start = 0, used = 0, maxWidth = 0, totalHeight = 0;
        boolean rowStarted = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int outer = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (rowStarted && (lp.wrapBefore || (long) used + outer > available)) {
                int[] row = closeRow(start, i, used, available, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, row[3]);
                totalHeight += row[2];
                start = i;
                used = 0;
            }
            used += outer;
            rowStarted = true;
        }
        if (rowStarted) {
            int[] row = closeRow(start, count, used, available, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, row[3]);
            totalHeight += row[2];
        }
        setMeasuredDimension(resolveSize(maxWidth + padH, widthMeasureSpec), resolveSize(totalHeight + padV, heightMeasureSpec));
    }

    /** Grows the row's children into its spare width, records the row; returns {from, to, height, width}. */
    private int[] closeRow(int from, int to, int used, int available, int heightMeasureSpec) {
        float grow = 0;
        for (int i = from; i < to; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE) grow += ((LayoutParams) c.getLayoutParams()).flexGrow;
        }
        int spare = available == Integer.MAX_VALUE ? 0 : available - used;
        int height = 0, width = 0, given = 0;
        float growSeen = 0;
        for (int i = from; i < to; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            // Children are only ever grown. A row that overflows, such as one child wider than the
            // space, keeps its measured widths, whereas the library also shrinks children by
            // flexShrink, which defaults to 1.
            if (spare > 0 && grow > 0 && lp.flexGrow > 0) {
                // Cumulative rounding, so the row's extra widths add up to the spare width exactly.
                growSeen += lp.flexGrow;
                int share = Math.round(spare * growSeen / grow) - given;
                given += share;
                int w = c.getMeasuredWidth() + share;
                c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            }
            width += c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = Math.max(height, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int[] row = {from, to, height, width};
        rows.add(row);
        return row;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int[] row : rows) {
            int x = getPaddingLeft();
            for (int i = row[0]; i < row[1] && i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                int left = x + lp.leftMargin, top = y + lp.topMargin;
                c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
                x = left + c.getMeasuredWidth() + lp.rightMargin;
            }
            y += row[2];
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Margins plus flexGrow and wrap-before (the two flex attributes are set in code only). */
    public static class LayoutParams extends MarginLayoutParams {

        private float flexGrow;
        private boolean wrapBefore;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }

        public boolean isWrapBefore() {
            return wrapBefore;
        }

        public void setWrapBefore(boolean wrapBefore) {
            this.wrapBefore = wrapBefore;
        }
    }
}
