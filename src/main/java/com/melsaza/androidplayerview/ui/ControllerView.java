/*
 * A frame of playback controls that reads state from, and sends commands to, a listener standing
 * for the player. show makes it visible, refreshes the progress once a second with a self-posting
 * runnable and schedules a hide three seconds later; hide cancels both. The hide happens only
 * while the listener reports playing, so paused controls stay up. The seek bar counts thousandths
 * of the duration, and dragging holds both the progress refresh and the hide timer.
 */
package com.melsaza.androidplayerview.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsaza.androidplayerview.R;

import java.util.Locale;

/**
 * The player's controls over the video: play/pause, a seek bar with the position and duration,
 * and the fullscreen button, which asks for a fullscreen switch with the FULLSCREEN_CLICKED_ACTION
 * broadcast. Shown on demand, hidden again after a few seconds of playback.
 */
public class ControllerView extends FrameLayout {

    /**
     * Time after the last show before the controls may hide.
     */
    private static final long HIDE_DELAY_MS = 3000;
    private static final long PROGRESS_PERIOD_MS = 1000;

    /**
     * The player the controls act on.
     */
    public interface ControllerViewListener {
        void onPlayRequest();

        void onPauseRequest();

        /**
         * @param progress the position to seek to, in milliseconds
         */
        void onProgressChangeRequest(int progress);

        boolean canPause();

        boolean isPlaying();

        int getCurrentPosition();

        int getDuration();

        int getBufferPercentage();
    }

    private ControllerViewListener listener;
    private ImageView playPause;
    private SeekBar progress;
    private TextView currentTime;
    private TextView endTime;
    /**
     * showing keeps the progress loop going; dragging blocks progress updates so the thumb isn't
     * pulled back while the user moves it.
     */
    private boolean showing;
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // When paused or without a listener the controls stay up; a later show posts a new
            // hide.
            if (listener != null && listener.isPlaying()) {
                hide();
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself only while shown; hide clears showing and removes the pending run,
            // which ends the loop.
            if (showing) {
                postDelayed(this, PROGRESS_PERIOD_MS);
            }
        }
    };

    public ControllerView(Context context) {
        super(context);
        init(context);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_controller, this, true);
        playPause = findViewById(R.id.player_play_pause);
        progress = findViewById(R.id.player_progress);
        currentTime = findViewById(R.id.player_current_time);
        endTime = findViewById(R.id.player_end_time);
        View fullscreen = findViewById(R.id.fullScreenButton);

        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // A pause refused by canPause changes nothing, but the icon is still refreshed and
                // the hide timer restarted.
                if (listener.isPlaying()) {
                    if (listener.canPause()) {
                        listener.onPauseRequest();
                    }
                } else {
                    listener.onPlayRequest();
                }
                updatePlayPause();
                show();
            }
        });
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with the context's sendBroadcast under a bare action string; the switch
                // itself is left to whatever receiver registers for that action.
                getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
                show();
            }
        });
        // 1000 steps: the bar holds thousandths of the duration, whatever the video length.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser && listener != null) {
                    // Example: duration 90000 ms and value 250 give 22500 ms; the long product
                    // matters because a duration above about 35 minutes times 1000 would overflow
                    // int.
                    long position = (long) listener.getDuration() * value / 1000L;
                    // The seek is requested on every move of the thumb, not only on release.
                    listener.onProgressChangeRequest((int) position);
                    currentTime.setText(format((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Stops the hide timer while the thumb is held; onStopTrackingTouch starts it
                // again through show.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                show();
            }
        });
        // Starts hidden; show must be called to display the controls.
        setVisibility(GONE);
    }

    public void setPlayerControllerListener(ControllerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inner controls are disabled as well, since disabling the frame alone does not stop
        // their clicks.
        super.setEnabled(enabled);
        playPause.setEnabled(enabled);
        progress.setEnabled(enabled);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the controls; they hide again after a few seconds while the video plays.
     */
    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        updatePlayPause();
        // Removing before posting keeps one progress loop and one hide timer however often show is
        // called.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void hide() {
        showing = false;
        setVisibility(GONE);
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
    }

    public SeekBar getProgress() {
        return progress;
    }

    private void updatePlayPause() {
        if (listener != null) {
            playPause.setImageResource(listener.isPlaying() ? R.drawable.player_pause : R.drawable.player_play);
        }
    }

    private void updateProgress() {
        if (listener == null || dragging) {
            return;
        }
        int position = listener.getCurrentPosition();
        int duration = listener.getDuration();
        if (duration > 0) {
            // Example: position 30000 of 120000 ms gives 250; a zero or negative duration leaves
            // the bar where it was.
            progress.setProgress((int) (1000L * position / duration));
        }
        // The buffer percentage, 0 to 100, is scaled by 10 to fit the 1000-step bar.
        progress.setSecondaryProgress(listener.getBufferPercentage() * 10);
        currentTime.setText(format(position));
        endTime.setText(format(duration));
        updatePlayPause();
    }

    private static String format(int ms) {
        // Negative positions show as 00:00; e.g. 3725000 ms is 3725 s, shown "1:02:05", and 65000
        // ms is "01:05". Locale.ENGLISH keeps Latin digits whatever the device language.
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
