/*
 * Formats MPAndroidChart values and Y-axis labels as whole numbers with grouping separators,
 * followed by " %"; for example, 1234.6 becomes "1,235 %" in an English locale.
 */
package com.galvimex.beinmaster.view;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PieChartPercentFormatter implements ValueFormatter, YAxisValueFormatter {
    protected DecimalFormat mFormat;

    public PieChartPercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    /**
     * Uses the caller's DecimalFormat in place of the default whole-number pattern; the " %"
     * suffix is still appended.
     */
    public PieChartPercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " %";
    }
}
