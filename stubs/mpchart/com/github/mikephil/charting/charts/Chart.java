/*
 * Stand-in for MPAndroidChart's chart view. It keeps what the app hands it (data, axes, legend,
 * description, marker, listener) and gives it back; drawing is a plain placeholder: a frame when
 * there is data, the no-data text when there is none. highlightValue(x, dataSetIndex) selects the
 * entry at that x as a tap would: the listener hears of it, then the marker set is refreshed.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private String mNoDataText = "No chart data available.";
    private IMarker mMarker;
    private OnChartValueSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void highlightValue(float x, int dataSetIndex) {
        // Out-of-range indexes or no entry at x return with nothing changed; MPAndroidChart
        // instead clears the highlight and calls onNothingSelected.
        if (mData == null || dataSetIndex >= mData.getDataSetCount())
            return;
        Entry e = entryAt(mData.getDataSetByIndex(dataSetIndex), x);
        if (e == null)
            return;
        Highlight h = new Highlight(x, e.getY(), dataSetIndex);
        if (mListener != null)
            mListener.onValueSelected(e, h);
        // The marker is refreshed at once here; MPAndroidChart refreshes it while drawing.
        if (mMarker != null)
            mMarker.refreshContent(e, h);
        invalidate();
    }

    protected Entry entryAt(IDataSet<? extends Entry> set, float x) {
        return set.getEntryForXValue(x);
    }

    /** Clears the selection (only null is passed). */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    /**
     * Empty here; MPAndroidChart recomputes ranges and offsets from the data.
     */
    public void notifyDataSetChanged() {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    /**
     * The animate methods only ask for a redraw; nothing animates.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.GRAY);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setTextSize(30f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mPaint);
        }
    }
}
