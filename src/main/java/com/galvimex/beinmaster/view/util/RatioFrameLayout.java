/*
 * Sizes a FrameLayout from its measured width and a width-to-height ratio, and forces both
 * dimensions to exact values for its children. The ratio and an optional height cap come from the
 * FullWidthImageView attributes in init, and onMeasure reads them on every pass.
 */
package com.galvimex.beinmaster.view.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvimex.beinmaster.R;

public class RatioFrameLayout extends FrameLayout {
	/**
	 * Width divided by height; it is public, so code can set it directly instead of through XML.
	 */
	public float ratio;

	private boolean mUseMaxHeight = false;

	public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public RatioFrameLayout(Context context) {
		super(context);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.FullWidthImageView);
			float tempRatio = typedArray.getFloat(
					R.styleable.FullWidthImageView_utils_ratio_width_height,
					-1);
			// The field is still 0 here, so the first test never holds: the ratio is taken only
			// when the attribute is present and otherwise stays 0.
			if (ratio == (float) -1 || tempRatio != (float) -1) {
				this.ratio = tempRatio;
			}

			mUseMaxHeight = typedArray.getBoolean(R.styleable.FullWidthImageView_use_max_height, false);

			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// With width 1080 and ratio 1.5 this gives 720; the cast drops any fraction.
		int expectedHeight = (int) (width / ratio);

        // With use_max_height, the height offered by the parent caps the result, so 720 becomes
        // 600 when only 600 is offered.
        if (mUseMaxHeight && expectedHeight > height) {
            expectedHeight = height;
        }

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(expectedHeight, MeasureSpec.EXACTLY));
	}
}
