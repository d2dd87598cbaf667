// Stand-in for MPAndroidChart (not served here): the y axis a formatter may be asked about.
package com.github.mikephil.charting.components;

public class YAxis {
}
