/*
 * Formats MPAndroidChart values and Y-axis labels as whole numbers with grouping separators and no
 * suffix; MatchCenterPieChart uses it unless enablePercentFormat(true) is called. For example,
 * 1234.6 becomes "1,235" in an English locale.
 */
package com.galvimex.beinmaster.view;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PieChartSimpleFormatter implements ValueFormatter, YAxisValueFormatter {
    protected DecimalFormat mFormat;

    public PieChartSimpleFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    /**
     * Uses the given DecimalFormat instead of the default pattern for both overloads.
     */
    public PieChartSimpleFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
