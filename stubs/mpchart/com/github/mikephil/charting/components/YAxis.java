/* Stand-in for MPAndroidChart's y axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public void setPosition(YAxisLabelPosition pos) {
    }

    /**
     * Ignored; MPAndroidChart leaves this percent of the range free above the top value.
     */
    public void setSpaceTop(float percent) {
    }
}
