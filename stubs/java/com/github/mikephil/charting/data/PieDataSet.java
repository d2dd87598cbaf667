// Stand-in for MPAndroidChart 2.x (not served here): the slices of a pie, their colours and spacing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace;
    private float mSelectionShift;
    private boolean mDrawValues = true;

    public PieDataSet(List<Entry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour of a slice; the colours repeat when fewer than the slices. */
    public int getColor(int index) {
        return mColors.isEmpty() ? 0xFF888888 : mColors.get(index % mColors.size());
    }

    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * The shift is stored but never used here, since this stub highlights nothing; MPAndroidChart
     * moves a highlighted slice outward by it.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry e : mValues) {
            sum += e.getVal();
        }
        return sum;
    }
}
