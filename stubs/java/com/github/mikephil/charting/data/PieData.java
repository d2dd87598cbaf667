// Stand-in for MPAndroidChart 2.x (not served here): a pie data set with how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private ValueFormatter mFormatter;
    private float mValueTextSize = 10f;
    private int mValueTextColor = Color.BLACK;
    private Typeface mValueTypeface;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = new ArrayList<>(xVals);
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mFormatter;
    }

    /**
     * The size goes to the paint as raw pixels; MPAndroidChart converts it from dp.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }
}
