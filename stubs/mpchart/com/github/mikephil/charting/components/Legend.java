/* Stand-in for MPAndroidChart's legend: placement and form settings are cosmetic. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * MPAndroidChart's enum also has BOTTOM.
     */
    public enum LegendVerticalAlignment { TOP, CENTER }

    /**
     * MPAndroidChart's enum also has LEFT and CENTER.
     */
    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { SQUARE }

    public void setVerticalAlignment(LegendVerticalAlignment a) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) {
    }

    public void setOrientation(LegendOrientation o) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
