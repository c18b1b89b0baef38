/* Stand-in for MPAndroidChart's pie data: one data set. */
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) {
        super(Collections.singletonList(set));
    }
}
