// Stand-in for MPAndroidChart (not served here): the chart's drawing area handed to formatters.
package com.github.mikephil.charting.utils;

/**
 * Empty, unlike MPAndroidChart's, which holds the chart's content area and touch matrix.
 */
public class ViewPortHandler {
}
