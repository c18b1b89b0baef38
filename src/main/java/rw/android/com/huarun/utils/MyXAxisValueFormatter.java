/*
 * Maps an x-axis position to a label from a fixed array for MPAndroidChart. Positions past the end
 * get an empty label.
 */
package rw.android.com.huarun.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyXAxisValueFormatter implements IAxisValueFormatter {

    private int position;

    private String[] mValues;

    public MyXAxisValueFormatter(String[] values) {
        this.mValues = values;
    }

    public MyXAxisValueFormatter(String[] values, int position) {
        this.mValues = values;
        this.position = position;
    }
    //X轴刻度
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        String values = "";

        // With fewer than eight labels, a negative index falls back to the first label; with eight
        // or more it yields empty. Example: with three labels, value -1.0 gives mValues[0] and
        // value 1.6 truncates to index 1.
        if(mValues.length < 8){
            if(value >= mValues.length){
                values = "";
            }else{
                if((int)value < 0){
                    values = mValues[0];
                }  else {
                    values = mValues[(int)value];
                }
            }
        }else{
           values = (int)value < 0 || value >= mValues.length ? "" : mValues[(int)value];
        }
       return values;
    }

    /** this is only needed if numbers are returned, else return 0 */
    public int getDecimalDigits() { return 0; }
}
