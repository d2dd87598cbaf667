/*
 * Builds a tutorial bubble from XML attributes. The boolean left picks the left-hand or the
 * default layout, and tutorialText is set on that layout's tutorialText view before the inflated
 * view is added as a child.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.beinmaster.R;

public class TutorialTextView extends LinearLayout {
	public TutorialTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(attrs);
	}

	public TutorialTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(attrs);
	}

	public TutorialTextView(Context context) {
		super(context);

		initView(null);
	}

	private void initView(AttributeSet attrs) {
		boolean left = false;
		String tutorialText = "";
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		// Without attributes, as in the one-argument constructor, the default layout is used with
		// empty text.
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(
					attrs, R.styleable.TutorialTextView);

			left = typedArray.getBoolean(R.styleable.TutorialTextView_left,
					false);
			tutorialText = typedArray
					.getString(R.styleable.TutorialTextView_tutorialText);

			typedArray.recycle();
		}

		View v = null;

		// Inflating with a null root drops the layout's own root layout parameters, so addView
		// gives the child LinearLayout defaults.
		if (left) {
			v = layoutInflater.inflate(R.layout.view_tutorial_text_left, null);
		} else {
			v = layoutInflater.inflate(R.layout.view_tutorial_text, null);
		}

		TextView tutorialTextView = (TextView) v
				.findViewById(R.id.tutorialText);
		tutorialTextView.setText(tutorialText);

		addView(v);
	}
}
