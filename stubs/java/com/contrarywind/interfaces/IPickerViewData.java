// Stand-in for Android-PickerView's wheel interface (com.contrarywind): an item that gives its own
// text for an options picker column.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
