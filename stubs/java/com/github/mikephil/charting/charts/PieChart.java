// Stand-in for MPAndroidChart 2.x's PieChart (not served here): only the members the app calls. It
// draws the slices it is given plainly (one arc a value, in the data set's colours, the hole and the
// centre text, each value written by the data's formatter); no animation, touch or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private boolean mUsePercentValues;
    private String mDescription = "";
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private boolean mDrawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * The description is only stored and never drawn here; MPAndroidChart draws it on the chart.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * onDraw uses these offsets as raw pixels; MPAndroidChart takes them in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    /**
     * This and the rotation and tap-highlight setters below do nothing in this stub, which has no
     * touch handling; in MPAndroidChart they shape how the chart answers touch.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * The size goes to the paint as raw pixels; MPAndroidChart takes it in dp.
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /**
     * The flag is stored, but no slice labels are drawn here; MPAndroidChart writes the x values
     * on the slices when it is on.
     */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** No animation in the stand-in: the chart is drawn at once. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Nothing is highlighted in this stub; MPAndroidChart marks the given slices as highlighted.
     */
    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth() - mOffsetLeft - mOffsetRight;
        final float h = getHeight() - mOffsetTop - mOffsetBottom;
        final float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        final float cx = mOffsetLeft + w / 2f;
        final float cy = mOffsetTop + h / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mData != null && mData.getDataSet() != null) {
            final PieDataSet set = mData.getDataSet();
            final float sum = set.getYValueSum();
            float angle = mRotationAngle;
            for (int i = 0; i < set.getValues().size(); i++) {
                final Entry e = set.getValues().get(i);
                final float sweep = sum == 0 ? 0 : 360f * e.getVal() / sum;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + set.getSliceSpace() / 2f, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
                if (set.isDrawValuesEnabled() && mData.getValueFormatter() != null) {
                    final double mid = Math.toRadians(angle + sweep / 2f);
                    final float r = radius * (1f + mHoleRadiusPercent / 100f) / 2f;
                    final float value = mUsePercentValues && sum != 0 ? 100f * e.getVal() / sum : e.getVal();
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextSize(mData.getValueTextSize());
                    mPaint.setTypeface(mData.getValueTypeface());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    // The formatter always gets data set index 0 and a null ViewPortHandler here;
                    // MPAndroidChart passes the chart's own ViewPortHandler.
                    canvas.drawText(mData.getValueFormatter().getFormattedValue(value, e, 0, null),
                            cx + (float) (r * Math.cos(mid)), cy + (float) (r * Math.sin(mid)), mPaint);
                }
                angle += sweep;
            }
        }
        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(mCenterTextSize);
            mPaint.setTypeface(mCenterTextTypeface);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText.toString(), cx, cy + mCenterTextSize / 3f, mPaint);
        }
    }
}
