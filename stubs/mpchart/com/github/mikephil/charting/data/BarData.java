/* Stand-in for MPAndroidChart's bar data; groupBars moves each bar to the centre of its place in the group. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... sets) {
        super(Arrays.asList(sets));
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Groups even a single data set, unlike MPAndroidChart, which throws when fewer than two sets
     * are held.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (IBarDataSet set : mDataSets)
            groups = Math.max(groups, set.getEntryCount());
        float groupWidth = mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2 + barSpace / 2 + mBarWidth / 2;
            for (IBarDataSet set : mDataSets) {
                if (i < set.getEntryCount())
                    set.getEntryForIndex(i).setX(x);
                x += mBarWidth + barSpace;
            }
        }
    }
}
