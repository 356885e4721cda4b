// Stand-in for the pager-indicator library's indicator contract: marks the selected title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** Bounds of every title, in the navigator's coordinates, after each layout. */
    void onTitleBounds(List<Rect> bounds);

    /** The pager shows page position plus offset (0 to 1) of the way to the next page. */
    void onPagePosition(int position, float offset);
}
