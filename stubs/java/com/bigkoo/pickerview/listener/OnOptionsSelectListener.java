// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the positions chosen in the three
// columns of an OptionsPickerView (0 for a column with no items).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
