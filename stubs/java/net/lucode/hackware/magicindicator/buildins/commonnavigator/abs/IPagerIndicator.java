// A small stand-in for the MagicIndicator library, written for this project. An indicator drawn
// under the titles; a CommonNavigator adds it when it is a View and passes the pager's events on.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
