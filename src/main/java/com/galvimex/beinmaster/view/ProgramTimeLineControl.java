/*
 * Shows a program's start and end times and, while it is on air, a progress bar for how much of
 * its slot has passed. setData fills the time labels and picks the label or the bar. start runs a
 * CountDownTimer whose one-second ticks recompute the progress. stop cancels that timer and
 * unregisters from the default EventBus, which also happens when an EventDestroyFragment event
 * arrives. The child views are looked up only in onFinishInflate, so the control must be inflated
 * from XML before setData or start is called.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.EventBusHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProgramTimeLineControl extends LinearLayout {

    private ProgressBar mProgress;
    private Drawable mProgressDrawable;
    private TextView mFromTime;
    private TextView mTillTime;
    private TextView mLabel;
    /**
     * Start and end of the program in epoch milliseconds, as compared with
     * System.currentTimeMillis and formatted as clock times.
     */
    private long mStartTime;
    private long mEndTime;
    private int mLabelTextColor;
    private int mTimeTextColor;

    private MyCount mCounter;

    /**
     * Leaves the drawable null and both colors at 0, because only the two-argument constructor
     * reads the styled attributes.
     */
    public ProgramTimeLineControl(Context context) {
        super(context);
    }

    public ProgramTimeLineControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the bar drawable and both text colors from XML, with main_text_color as the
        // default color; initView applies them once the children exist.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgramTimeLineControl, 0, 0);
        mProgressDrawable = typedArray.getDrawable(R.styleable.ProgramTimeLineControl_progressDrawable);
        mLabelTextColor = typedArray.getColor(R.styleable.ProgramTimeLineControl_labelTextColor, ContextCompat.getColor(context, R.color.main_text_color));
        mTimeTextColor = typedArray.getColor(R.styleable.ProgramTimeLineControl_timeTextColor, ContextCompat.getColor(context, R.color.main_text_color));
        typedArray.recycle();
    }

    /**
     * Like the one-argument constructor, this skips the styled attributes.
     */
    public ProgramTimeLineControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Timer used only to refresh the bar on each tick; onFinish does nothing.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            initProgress();
        }
    }

    private void initProgress() {
        // Duration in seconds, so elapsed milliseconds divided by it gives progress in
        // thousandths: a 3,600,000 ms program gives max 3600, and 1,800,000 ms into it gives 500,
        // on the same scale as the 1000 that start sets for a finished program.
        int max = (int) (mEndTime - mStartTime) / 1000;
        int progress;
        // A program shorter than one second gives max 0, so its progress is pinned to 0 instead of
        // dividing by zero.
        if (max != 0) {
            progress = (int) (System.currentTimeMillis() - mStartTime) / max;
        } else {
            progress = 0;
        }
        mProgress.setProgress(progress);
    }

    private void initView() {
        // Attaches the layout's children directly to this LinearLayout, then applies the attribute
        // values read in the constructor.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_program_time_line_control, this, true);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        if (mProgressDrawable != null) {
            mProgress.setProgressDrawable(mProgressDrawable);
        }
        mFromTime = (TextView) view.findViewById(R.id.fromTime);
        mFromTime.setTextColor(mTimeTextColor);
        mTillTime = (TextView) view.findViewById(R.id.tillTime);
        mTillTime.setTextColor(mTimeTextColor);
        mLabel = (TextView) view.findViewById(R.id.label);
        mLabel.setTextColor(mLabelTextColor);
    }

    /**
     * Replaces any earlier counter with one that ticks every 1000 ms.
     */
    private void setTime(long millis) {
        mCounter = new MyCount(millis, 1000);
        mCounter.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setData(boolean isOnAir, long startTime, long endTime) {
        // On air, the progress bar takes the label's place; otherwise the label shows and the bar
        // is hidden.
        if (isOnAir) {
            mLabel.setVisibility(GONE);
            mProgress.setVisibility(VISIBLE);
        } else {
            mLabel.setVisibility(VISIBLE);
            mProgress.setVisibility(GONE);
        }

        // Follows the device's 12/24-hour setting and uses the app's language preference as the
        // locale for the AM/PM marker.
        SimpleDateFormat sdf;
        if (DateFormat.is24HourFormat(getContext())) {
            sdf = new SimpleDateFormat("HH:mm", new Locale(PreferenceHelper.getLanguage()));
        } else {
            sdf = new SimpleDateFormat("hh:mm a", new Locale(PreferenceHelper.getLanguage()));
        }

        this.mStartTime = startTime;
        this.mEndTime = endTime;
        if (mFromTime != null) {
            mFromTime.setText(sdf.format(startTime));
        }
        if (mTillTime != null) {
            mTillTime.setText(sdf.format(mEndTime));
        }
        // Progress is drawn at once only for an on-air program; start keeps it updating.
        if (isOnAir) {
            initProgress();
        }
    }

    public void start(boolean withEventBus) {
        // A finished program gets a full bar and an upcoming one an empty bar, and in both cases
        // no timer starts and nothing registers.
        if (mEndTime <= System.currentTimeMillis()) {
            mProgress.setProgress(1000);
            return;
        }
        if (mStartTime > System.currentTimeMillis()) {
            mProgress.setProgress(0);
            return;
        }
        // Registration is checked first because EventBus throws when the same subscriber registers
        // twice.
        if (withEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An existing counter is restarted, so later start calls reuse one timer.
        if (mCounter != null) {
            mCounter.start();
        } else {
            setTime(mEndTime);
        }
    }

    public void stop() {
        if (mCounter != null) {
            mCounter.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the timer when fragment destruction is posted, so ticking ends along with the
     * fragment.
     */
    @Subscribe
    public void onEvent(EventBusHelper.EventDestroyFragment event) {
        stop();
    }

    /**
     * Lets callers refresh the bar without a running timer.
     */
    public void updateProgress() {
        initProgress();
    }

    public int getProgressMax() {
        return mProgress.getMax();
    }

    public int getProgressState() {
        return mProgress.getProgress();
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public long getmStartTime() {
        return mStartTime;
    }
}
