/* Stand-in for MPAndroidChart's pie chart: a highlight's x is the index of the slice. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Entry entryAt(IDataSet<? extends Entry> set, float x) {
        int i = (int) x;
        return i >= 0 && i < set.getEntryCount() ? set.getEntryForIndex(i) : null;
    }

    /**
     * These setters keep nothing, whereas MPAndroidChart's change percent values, the hole,
     * rotation and slice labels.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setEntryLabelTextSize(float size) {
    }
}
