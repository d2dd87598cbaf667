/*
 * Hosts an MPAndroidChart PieChart, inflated from view_pie_chart into this FrameLayout, and fills
 * it with either a two-slice team comparison or up to three rate slices. initView runs only from
 * onFinishInflate, so mChart, mFormatter and mTypeface are set only once the view has been
 * inflated from XML, and every public method reads mChart. setChartData(Type, …) picks one of the
 * decorate builders, or the gray placeholder when both values are zero. It then applies the shared
 * formatter, text size and typeface and redraws.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class MatchCenterPieChart extends FrameLayout {
	public MatchCenterPieChart(Context context) {
		super(context);
	}

	/**
	 * Set in initView, so it is null until onFinishInflate has run.
	 */
	private PieChart mChart;
	/**
	 * Both setChartData overloads apply it to value labels; initView starts it as the plain
	 * formatter.
	 */
	private ValueFormatter mFormatter;
	/**
	 * Used for center and value text; below API 26 it stays null outside content builds, which
	 * leaves the chart's default typeface.
	 */
	private Typeface mTypeface;

	public MatchCenterPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchCenterPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Builds the home vs away set: entry x-index 0 is home and 1 is away, and colors are added in
	 * the same order, so slice i gets color i. The palette depends on AppHelper.isContentBuild().
	 */
	private PieDataSet decorateHomeAwayChart(float homeStat, float awayStat) {
		ArrayList<Entry> yVals1 = new ArrayList<>();
		yVals1.add(new Entry(homeStat, 0));
		yVals1.add(new Entry(awayStat, 1));
		PieDataSet dataSet = new PieDataSet(yVals1, "beIN");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		if (AppHelper.isContentBuild()) {
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team1_color));
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team2_color));
		} else {
			colors.add(ContextCompat.getColor(getContext(), R.color.red_LiveScore_team_home));
			colors.add(ContextCompat.getColor(getContext(), R.color.blue_LiveScore_team_away));
		}
		dataSet.setColors(colors);
		return dataSet;
	}

	/**
	 * Draws one home value against escapeStat, both in home-team shades (main color, then
	 * secondary), so the ring reads as a share for a single team.
	 */
	private PieDataSet decorateHomeChart(float homeStat, float escapeStat) {
		ArrayList<Entry> yVals1 = new ArrayList<>();
		yVals1.add(new Entry(homeStat, 0));
		yVals1.add(new Entry(escapeStat, 1));
		PieDataSet dataSet = new PieDataSet(yVals1, "beIN");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<>();
		if (AppHelper.isContentBuild()) {
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team1_color));
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team1_color_secondary));
		} else {
			colors.add(ContextCompat.getColor(getContext(), R.color.red_LiveScore_team_home));
			colors.add(ContextCompat.getColor(getContext(), R.color.red_selected_team_home));
		}
		dataSet.setColors(colors);
		return dataSet;
	}

	/**
	 * Mirrors decorateHomeChart for the away team: awayStat at index 0 in the away color,
	 * escapeStat at index 1 in its secondary shade.
	 */
	private PieDataSet decorateAwayChart(float awayStat, float escapeStat) {
		ArrayList<Entry> yVals1 = new ArrayList<>();
		yVals1.add(new Entry(awayStat, 0));
		yVals1.add(new Entry(escapeStat, 1));
		PieDataSet dataSet = new PieDataSet(yVals1, "beIN");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		if (AppHelper.isContentBuild()) {
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team2_color));
			colors.add(ContextCompat.getColor(getContext(), R.color.match_center_soccer_team2_color_secondary));
		} else {
			colors.add(ContextCompat.getColor(getContext(), R.color.blue_LiveScore_team_away));
			colors.add(ContextCompat.getColor(getContext(), R.color.blue_selected_team_away));
		}
		dataSet.setColors(colors);
		return dataSet;
	}

	/**
	 * A single 100-valued gray slice, so an all-zero statistic still draws a full ring instead of
	 * an empty chart.
	 */
	private PieDataSet decorateEmptyChart() {
		ArrayList<Entry> yVals1 = new ArrayList<>();
		yVals1.add(new Entry(100f, 0));
		PieDataSet dataSet = new PieDataSet(yVals1, "beIN");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		if (AppHelper.isContentBuild()) {
			colors.add(ContextCompat.getColor(getContext(), R.color.LiveScore_team_gray));
		} else {
			colors.add(ContextCompat.getColor(getContext(), R.color.app_gray_text_color));
		}
		dataSet.setColors(colors);
		return dataSet;
	}

	private void initView() {
		// attachToRoot is true, so the returned view is this FrameLayout and findViewById searches
		// the children just inflated into it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pie_chart, this, true);
		mChart = (PieChart) view.findViewById(R.id.pieChart);
		enablePercentFormat(false);
		mChart.setUsePercentValues(true);
		mChart.setDescription("");

		mChart.setExtraOffsets(5, 10, 5, 5);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		// From API 26 the font resource is chosen by AppHelper.isContentBuild(). Below that, only
		// content builds load ptsans_regular.ttf from assets; otherwise mTypeface stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mTypeface = getResources().getFont(AppHelper.isContentBuild() ? R.font.ptsans_light : R.font.oswald_light);
		} else if (AppHelper.isContentBuild()) {
			mTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "ptsans_regular.ttf");
		}

		mChart.setCenterTextTypeface(mTypeface);

		mChart.setDrawHoleEnabled(true);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		if (AppHelper.isConnectBuild()) {
			mChart.setHoleColor(ContextCompat.getColor(getContext(), R.color.drawer_back));
		}
		// The transparent circle is 5 percent of the radius wider than the 55% hole, which gives a
		// translucent ring around the hole.
		mChart.setHoleRadius(55f);
		mChart.setTransparentCircleRadius(60f);

		mChart.setRotationAngle(0);

		enableAnimRotation(false);

		mChart.setHighlightPerTapEnabled(true);

		// getDimension returns pixels, and dividing by density turns that back into dp, the unit
		// the chart's text size setter takes; for example, 42px at density 3 gives 14.
		mChart.setCenterTextSize(getResources().getDimension(R.dimen.center_chart_text_size) / getResources().getDisplayMetrics().density);
		mChart.setCenterTextColor(ContextCompat.getColor(getContext(), AppHelper.isContentBuild() ? R.color.app_violet_text_color : R.color.app_white));

		enableAnimation(true);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.setDrawSliceText(false);
		mChart.setUsePercentValues(false);
	}

	public void enableAnimRotation(boolean enable) {
		mChart.setRotationEnabled(enable);
	}

	/**
	 * Only true has an effect: it starts a 1400 ms Y-axis animation. false is a no-op and stops
	 * nothing.
	 */
	public void enableAnimation(boolean enable) {
		if (enable) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * Only replaces mFormatter, so call it before setChartData; data already set keeps the
	 * formatter it was given.
	 */
	public void enablePercentFormat(boolean enable) {
		if (enable)
			mFormatter = new PieChartPercentFormatter();
		else
			mFormatter = new PieChartSimpleFormatter();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Turns center text on and shows text uppercased with the default locale.
	 */
	public void setCenterText(String text) {
		mChart.setDrawCenterText(true);
		mChart.setCenterText(text.toUpperCase());
	}

	/**
	 * stat1 and stat2 are read per type: home and away for HOME_AWAY, and team value and
	 * escapeStat for HOME and AWAY. If both are zero, the gray placeholder is used whatever the
	 * type; for example, (HOME, 0, 0) draws one gray 100 slice.
	 */
	public void setChartData(MatchCenterPieChart.Type type, float stat1, float stat2) {
		PieDataSet dataSet = null;
		if (stat1 == 0 && stat2 == 0) {
			dataSet = decorateEmptyChart();
		} else {
			switch (type) {
				case HOME_AWAY:
					dataSet = decorateHomeAwayChart(stat1, stat2);
					break;
				case HOME:
					dataSet = decorateHomeChart(stat1, stat2);
					break;
				case AWAY:
					dataSet = decorateAwayChart(stat1, stat2);
					break;
				case EMPTY:
					dataSet = decorateEmptyChart();
					break;
			}
		}
		if (dataSet != null) {
			ArrayList<String> xVals = new ArrayList<String>();
			xVals.add("");
			xVals.add("");
			PieData data = new PieData(xVals, dataSet);
			xVals.clear();
			data.setValueFormatter(mFormatter);
			// HOME_AWAY charts get the big value text size and all other types get the small one,
			// each converted from pixels to dp as in initView.
			if (type == Type.HOME_AWAY)
				data.setValueTextSize(getResources().getDimension(R.dimen.big_chart_text_size) / getResources().getDisplayMetrics().density);
			else
				data.setValueTextSize(getResources().getDimension(R.dimen.small_chart_text_size) / getResources().getDisplayMetrics().density);
			data.setValueTextColor(Color.WHITE);
			data.setValueTypeface(mTypeface);
			mChart.setData(data);

			// Clears any tapped slice so the new data starts unselected; invalidate then redraws.
			mChart.highlightValues(null);
			mChart.invalidate();
		}
	}

	public enum Type {
		HOME_AWAY, HOME, AWAY, EMPTY
	}

	/**
	 * Builds up to three slices and skips every rate equal to zero, so entry indexes stay
	 * contiguous and colors stay aligned with entries. For example, (3, 0, 5) gives entries (3,
	 * index 0) and (5, index 1) with colors team1, then gray.
	 */
	public void setChartData(float rate1, float rate2, float rate3) {
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		ArrayList<String> xVals = new ArrayList<String>();
		int countData = 0;
		if (rate1 != 0) {
			yVals.add(new Entry(rate1, countData));
			colors.add(ContextCompat.getColor(getContext(), AppHelper.isContentBuild() ? R.color.match_center_soccer_team1_color : R.color.red_LiveScore_team_home));
			xVals.add("");
			countData++;
		}
		if (rate2 != 0) {
			yVals.add(new Entry(rate2, countData));
			countData++;
			colors.add(ContextCompat.getColor(getContext(), AppHelper.isContentBuild() ? R.color.match_center_soccer_team2_color : R.color.blue_LiveScore_team_away));
			xVals.add("");
		}
		if (rate3 != 0) {
			yVals.add(new Entry(rate3, countData));
			countData++;
			colors.add(ContextCompat.getColor(getContext(), AppHelper.isContentBuild() ? R.color.LiveScore_team_gray : R.color.app_gray_text_color));
			xVals.add("");
		}
		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		// With one or no nonzero rate, the lone slice fills the ring, so its value label is
		// hidden.
		if (countData <= 1) {
			dataSet.setDrawValues(false);
		}
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(mFormatter);
		data.setValueTextSize(getResources().getDimensionPixelSize(R.dimen.three_chart_text_size));
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(mTypeface);

		mChart.setData(data);

		mChart.highlightValues(null);
		mChart.invalidate();
	}
}
