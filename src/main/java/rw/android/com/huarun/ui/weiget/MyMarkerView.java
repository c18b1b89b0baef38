/*
 * Chart marker whose text view shows a fixed text when one is given, and otherwise the y value of
 * each highlighted entry.
 */
package rw.android.com.huarun.ui.weiget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import rw.android.com.huarun.R;

/**
 * 图表点选标记：显示调用方给的文字；没有文字时显示所选点的值
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private String text;

    public MyMarkerView(Context context, int layoutResource) {
        this(context, layoutResource, null);
    }

    public MyMarkerView(Context context, int layoutResource, String text) {
        super(context, layoutResource);
        this.text = text;
        tvContent = (TextView) findViewById(R.id.tvContent);
        // With the two-argument constructor, text is null here, and refreshContent fills the view
        // in before each display.
        tvContent.setText(text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (text == null)
            tvContent.setText(String.valueOf(e.getY()));
        // The super call comes after the text is set, so the marker is measured with the new
        // content.
        super.refreshContent(e, highlight);
    }
}
