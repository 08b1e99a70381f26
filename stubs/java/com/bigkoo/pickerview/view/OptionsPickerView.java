// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): one to three linked option columns
// (the second lists options2Items[first], the third options3Items[first][second]). An item's
// text is getPickerViewText() for IPickerViewData, else toString(). OK reports the three
// positions (0 for an empty or absent column).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * The library declares List<T>, List<List<T>>, List<List<List<T>>>; the wildcards let Kotlin
     * pass lists of lists of a subtype (e.g. ArrayList<ArrayList<String>> to a picker of Any).
     */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
            List<? extends List<? extends List<? extends T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        column1 = newColumn(row);
        setLabels(column1, labels(items1), 0);
        if (items2 != null) {
            column2 = newColumn(row);
        }
        if (items3 != null) {
            column3 = newColumn(row);
        }
        refresh(true);
        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(true);
            }
        });
        if (column2 != null) {
            column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(false);
                }
            });
        }
    }

    /** Refills the linked columns after a change of the first (all) or the second column. */
    private void refresh(boolean fromFirst) {
        int first = column1.getValue();
        if (column2 != null && fromFirst) {
            setLabels(column2, labels(get(items2, first)), 0);
        }
        if (column3 != null) {
            int second = column2 != null ? column2.getValue() : 0;
            setLabels(column3, labels(get(get(items3, first), second)), 0);
        }
    }

    private static <E> E get(List<? extends E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void submit(View v) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(column1.getValue(),
                column2 != null ? column2.getValue() : 0, column3 != null ? column3.getValue() : 0, v);
    }
}
