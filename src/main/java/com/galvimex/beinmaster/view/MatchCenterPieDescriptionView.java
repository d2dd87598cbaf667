/*
 * Inflates item_match_center_pie_description into this RelativeLayout and holds two description
 * labels plus two pairs of value labels, blue and green, each with a left and a right text. Every
 * constructor runs init, so the setters work as soon as the view exists. init fills the
 * descriptions with the fmc_commited and fmc_suffered strings until setDescriptions replaces them.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.beinmaster.R;

public class MatchCenterPieDescriptionView extends RelativeLayout {
	private TextView mDescription1;
	private TextView mDescription2;

	private TextView mValueBlue1;
	private TextView mValueBlue2;
	private TextView mValueGreen1;
	private TextView mValueGreen2;

	public MatchCenterPieDescriptionView(Context context) {
		super(context);
		init(context);
	}

	public MatchCenterPieDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MatchCenterPieDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// inflate attaches the layout to this view, so the findViewById calls below search those
		// inflated children.
		inflate(context, R.layout.item_match_center_pie_description, this);
		mDescription1 = (TextView) findViewById(R.id.description1);
		mDescription1.setText(getResources().getString(R.string.fmc_commited));

		mDescription2 = (TextView) findViewById(R.id.description2);
		mDescription2.setText(getResources().getString(R.string.fmc_suffered));

		mValueBlue1 = (TextView) findViewById(R.id.valueBlue1);
		mValueBlue2 = (TextView) findViewById(R.id.valueBlue2);

        mValueGreen1 = (TextView) findViewById(R.id.valueGreen1);
		mValueGreen2 = (TextView) findViewById(R.id.valueGreen2);
	}

	/**
	 * left goes to description1 and right to description2, replacing the defaults set in init.
	 */
	public void setDescriptions(String left, String right) {
		mDescription1.setText(left);
		mDescription2.setText(right);
	}

	public void setValuesBlue(String left, String right) {
		mValueBlue1.setText(left);
		mValueBlue2.setText(right);
	}

    public void setValuesGreen(String left, String right) {
        mValueGreen1.setText(left);
        mValueGreen2.setText(right);
    }
}
