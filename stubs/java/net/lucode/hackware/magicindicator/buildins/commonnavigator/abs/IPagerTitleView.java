// A small stand-in for the MagicIndicator library, written for this project. A tab title (a View)
// told when its page is selected or left, and how far its page has been scrolled in or out.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (still fully shown) to 1 (scrolled out). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not shown) to 1 (fully scrolled in). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
