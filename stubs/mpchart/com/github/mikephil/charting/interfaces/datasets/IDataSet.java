/* Stand-in for MPAndroidChart's data set interface. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to the given x, or null when the set is empty. */
    T getEntryForXValue(float x);

    String getLabel();

    int getColor();
}
