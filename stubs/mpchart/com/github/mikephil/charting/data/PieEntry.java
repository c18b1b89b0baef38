/* Stand-in for MPAndroidChart's pie entry: a value with its label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
