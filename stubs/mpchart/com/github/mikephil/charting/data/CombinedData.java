/* Stand-in for MPAndroidChart's combined data: the line sets, then the bar sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super(new ArrayList<IDataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        mLineData = data;
        join();
    }

    public void setData(BarData data) {
        mBarData = data;
        join();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /**
     * Only relists the line sets, then the bar sets; the library's setData also recomputes the
     * value ranges.
     */
    private void join() {
        mDataSets.clear();
        if (mLineData != null)
            mDataSets.addAll(mLineData.getDataSets());
        if (mBarData != null)
            mDataSets.addAll(mBarData.getDataSets());
    }
}
