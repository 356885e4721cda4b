// Stand-in for the pager-indicator library's title contract: a title shown in a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** How selected this title is: 0 normal, 1 selected, in between while the pager scrolls. */
    void onSelectionProgress(float progress);
}
