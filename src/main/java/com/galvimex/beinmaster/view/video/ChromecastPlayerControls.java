/*
 * Overlay that mirrors a remote cast session's playback and sends user actions back to it. Remote
 * position, duration and buffering arrive through setProgress, setProgressVisibility and the
 * onVideo methods. Seek-bar drags and play/pause taps go to the RemoteMediaClient of the shared
 * CastContext's current session. mIsDragged stops incoming progress from moving the thumb
 * mid-drag, and mIsLive switches the time format and keeps the seek bar filled. The play/pause
 * view's selected state stands for remote playing and decides whether a tap pauses or plays.
 */
package com.galvimex.beinmaster.view.video;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.galvimex.beinmaster.R;

import java.util.List;
import java.util.Locale;

public class ChromecastPlayerControls extends RelativeLayout implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener {

    private SeekBar mSeekBar;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mStatusLabel;
    private ProgressBar mProgressBar;
    private View mPlayPause;
    /**
     * True between touch start and stop on the seek bar; setProgress ignores updates meanwhile.
     */
    private boolean mIsDragged = false;
    /**
     * Set by onPrepared on a -1 duration or by setIsLive.
     */
    private boolean mIsLive = false;
    private List<MediaTrack> mMediaTracks;

    /**
     * Fetched in each constructor before init, whose click listener uses it.
     */
    private CastContext mCastContext;


    public ChromecastPlayerControls(Context context) {
        super(context);
        mCastContext = CastContext.getSharedInstance(getContext());
        init();
    }

    public ChromecastPlayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCastContext = CastContext.getSharedInstance(getContext());
        init();
    }

    /**
     * Formats milliseconds. Non-live values clamp negatives to zero and print total minutes
     * uncapped, so 3,725,000 gives "62:05"; live values add hours, so 7,200,000 gives "2:00:00".
     */
    private String getTimeText(int progress) {
        if (!mIsLive && progress < 0) {
            progress = 0;
        }

        if (!mIsLive) {
            int min = (int) (progress / DateUtils.MINUTE_IN_MILLIS);
            int sec = (int) ((progress % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);

            return String.format(Locale.ENGLISH, "%02d:%02d", min, sec);
        }

        // Live streams use the h:mm:ss format
        int hour = (int) (progress / DateUtils.HOUR_IN_MILLIS);
        int min = (int) ((progress % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
        int sec = (int) ((progress % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);

        return String.format(Locale.ENGLISH, "%1d:%02d:%02d", hour, min, sec);
    }

    /**
     * Returns the first track whose content type contains "video", or null when none match.
     */
    private MediaTrack getVideoTrack() {
        for (MediaTrack track : mMediaTracks) {
            if (track.getContentType().contains("video")) {
                return track;
            }
        }

        return null;
    }

    private void init() {

        // Clickable so touches on the overlay are consumed instead of reaching the player views
        // beneath it.
        setClickable(true);

        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.chromecast_player_controls, this, true);

        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mStartTime = (TextView) findViewById(R.id.startTime);
        mEndTime = (TextView) findViewById(R.id.endTime);
        mStatusLabel = (TextView) findViewById(R.id.statusLabel);

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(0xFFffffff, PorterDuff.Mode.MULTIPLY);

        mPlayPause = findViewById(R.id.play_pause);

        mSeekBar.setOnSeekBarChangeListener(this);

        // The listener sits on the play/pause view's parent so the whole surrounding area
        // responds. Selected means the remote is playing, so a tap pauses, otherwise it plays. A
        // missing session or client throws inside the chain and is only logged.
        View view = (View) mPlayPause.getParent();
        view.setOnClickListener(view1 -> {
            if (mPlayPause.isSelected()) {
                try {
                    mCastContext.getSessionManager()
                            .getCurrentCastSession()
                            .getRemoteMediaClient()
                            .pause();
                } catch (Exception e) {
                    Log.e("ChromecastControls", e.getMessage());
                }
            } else {
                try {
                    mCastContext.getSessionManager()
                            .getCurrentCastSession()
                            .getRemoteMediaClient()
                            .play();
                } catch (Exception e) {
                    Log.e("ChromecastControls", e.getMessage());
                }
            }
        });
    }

    private void showState(String statusText) {
        mStatusLabel.setText(statusText);
    }

    public int getLatestPosition() {
        return mSeekBar.getProgress();
    }

    public boolean isLive() {
        return mIsLive;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A -1 duration marks a live stream; nothing here clears the flag, only setIsLive can.
        if (mp.getDuration() == -1) {
            mIsLive = true;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Live streams keep the fixed start label set by setIsLive.
        if (!mIsLive) {
            mStartTime.setText(getTimeText(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragged = true;
    }

    /**
     * Progress is in the same milliseconds setProgress receives, so it goes straight to the remote
     * seek; a failure is only logged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragged = false;
        try {
            mCastContext.getSessionManager()
                    .getCurrentCastSession()
                    .getRemoteMediaClient()
                    .seek(seekBar.getProgress());

        } catch (Exception e) {
            Log.e("ChromecastControls", e.getMessage());
        }

    }

    /**
     * Resets the bar to the start, shows "00:00" as end time in non-live mode, and hides both
     * spinner and play/pause.
     */
    public void onVideoFinished() {
        mSeekBar.setProgress(0);
        mEndTime.setText(getTimeText(0));

        mProgressBar.setVisibility(View.GONE);
        mPlayPause.setSelected(false);
        mPlayPause.setVisibility(View.GONE);
    }

    public void onVideoPaused() {
        mPlayPause.setSelected(false);
    }

    /**
     * Marks play/pause selected so the next tap pauses, and needs a current cast session to read
     * the device name for the status label.
     */
    public void onVideoPlay() {
        setProgressVisibility(false);
        mPlayPause.setSelected(true);
        String deviceName = mCastContext.getSessionManager()
                .getCurrentCastSession()
                .getCastDevice()
                .getFriendlyName();
        showState(String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), deviceName));
    }

    /**
     * Sets the live label and a two-hour range regardless of the argument. The thumb is pinned at
     * the 7,200,000 ms maximum, and with isLive true the start label reads "-2:00:00".
     */
    public void setIsLive(boolean isLive) {
        mIsLive = isLive;

        mEndTime.setText(R.string.ccl_live);

        // display the seek-bar at maximum capacity to indicate the live streams are live
        mSeekBar.setVisibility(View.VISIBLE);
        mSeekBar.setMax(7200000);
        mSeekBar.setProgress(mSeekBar.getMax());

        mStartTime.setText("-" + getTimeText(mSeekBar.getMax()));

    }

    /**
     * Ignored while the user drags. Example: on a non-live stream whose max is already 300,000,
     * progress 65,000 and duration 300,000 set the end label to "05:00" and, through
     * onProgressChanged, the start label to "01:05".
     */
    public void setProgress(int progress, int duration) {
        if (mIsDragged) {
            return;
        }

        try {
            mSeekBar.setProgress(progress);

            // if the stream is live, we still want to use the initial setting where the seekbar is
            // fully filled.
            if (!mIsLive) {
                // A zero or negative duration hides the bar but keeps its layout space.
                if (duration <= 0) {
                    mSeekBar.setVisibility(INVISIBLE);
                } else {
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(duration);
                    mEndTime.setText(getTimeText(duration));
                }
            }
        } catch (Exception e) {
            Log.e("ChromecastControls", e.getMessage());
        }
    }

    /**
     * Showing swaps play/pause for the spinner with a connecting label. Hiding restores play/pause
     * with a casting label and needs a current session for the device name.
     */
    public void setProgressVisibility(boolean show) {
        if (show) {
            mProgressBar.setVisibility(VISIBLE);
            mPlayPause.setVisibility(GONE);

            showState(getContext().getString(R.string.ccl_connect_to_device));
        } else {
            mProgressBar.setVisibility(GONE);
            mPlayPause.setVisibility(VISIBLE);

            String deviceName = mCastContext.getSessionManager().getCurrentCastSession().getCastDevice().getFriendlyName();
            showState(String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), deviceName));
        }
    }
}
