// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark under the selected
// tab. Unlike the library (which passes PositionData), it is given the title views themselves;
// their left/right are in the indicator's own coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<View> titleViews);
}
