/*
 * Configures a bottom navigation bar through two public properties of the support library.
 */
package com.quatetia.commom.utils

import android.support.design.widget.BottomNavigationView
import android.support.design.bottomnavigation.LabelVisibilityMode

object BottomNavigationViewHelper {
    /** Every item keeps its label and width, however many items there are. */
    fun removeShiftMode(view: BottomNavigationView) {
        view.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        // Stops items from sliding sideways when the selection changes.
        view.isItemHorizontalTranslationEnabled = false
    }
}
