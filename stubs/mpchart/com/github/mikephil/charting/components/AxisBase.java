/* Stand-in for MPAndroidChart's axis base: keeps the label formatter; line and grid settings are cosmetic. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mFormatter;

    public void setValueFormatter(IAxisValueFormatter f) {
        mFormatter = f;
    }

    /**
     * Null until a formatter is set, unlike MPAndroidChart, which falls back to a default
     * formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mFormatter;
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }
}
