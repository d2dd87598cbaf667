/*
 * Extends the player view so playback events drive a streaming tagger built from the current
 * article. Each constructor prepares a position callback; onVideoStarting creates the tagger
 * through init on the first start that has an article. Seek, pause, resume, start and stop are
 * then forwarded as PLAY, PAUSE or STOP states. reset stops and drops the tagger, so the next
 * start builds a fresh one.
 */
package com.galvimex.andbeinsports_v2.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;

import com.zalvara.andcontent.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.view.video.BeInPlayerView;

import java.util.concurrent.TimeUnit;

/**
 * Player view that reports VOD playback to the streaming tagger. The tagger is created and sent
 * play, pause and stop states only when AppHelper.isTablet() is true.
 */
public class ZalvaRaPlayerView extends BeInPlayerView {

    public static final String ESTAT_CONTENT_TYPE = "VOD";
    public static final String ESTAT_APP_NAME = "Example TV";

    /**
     * Built in init only when an article is set, then passed to the tagger when it is created.
     */
    private fr.a.a.a.a.b_2.c mConfig;

    private fr.a.a.a.a.b_2 mStreamingTagger;
    private fr.a.a.a.a.b_2.a_2 mPositionCallback;
    private String mVideoContentUrl;

    public ZalvaRaPlayerView(Context context) {
        super(context);
        initCallBack();
    }

    public ZalvaRaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCallBack();
    }

    public ZalvaRaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCallBack();
    }

    public void initCallBack() {
        // Reports the playback position in whole seconds, or -1 before the player exists; for
        // example, 90500 ms gives 90.
        mPositionCallback = new fr.a.a.a.a.b_2.a_2() {
            @Override
            public int getPosition() {
                if (mExoVideoView == null) return -1;
                return (int) (mExoVideoView.getCurrentPosition() / 1000);
            }
        };
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public void onProgressChangeRequest(int position) {
        // pause the tagger while seeking
        if (mStreamingTagger != null && AppHelper.isTablet())
            mStreamingTagger.a(fr.a.a.a.a.b_2.d.PAUSE);
        super.onProgressChangeRequest(position);
        // PLAY is sent once the base class has handled the seek.
        if (mStreamingTagger != null && AppHelper.isTablet())
            mStreamingTagger.a(fr.a.a.a.a.b_2.d.PLAY);
    }

    /**
     * Init video estat tracker data
     */
    public void init() {
        if (article != null) {
            mConfig = new fr.a.a.a.a.b_2.c()
                    .bg(ESTAT_APP_NAME)
                    .bh(ESTAT_CONTENT_TYPE)
                    .bi(article.id)
                    .bj(article.getHeadline());
        }
        // Any previous tagger is stopped first, so calling init again replaces it instead of
        // leaving two.
        reset();
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The player gives milliseconds; for example, 125000 becomes 125 seconds.
        int duration = (int) TimeUnit.MILLISECONDS.toSeconds(mExoVideoView.getDuration());
        // The content URL given to the tagger is the sharing base URL plus "/" plus this path.
        mVideoContentUrl = article.getUrl();

        if (AppHelper.isTablet()) {
            mStreamingTagger = fr.a.a.a.a.a_2.a(AppHelper.isTablet() ?
                            getContext().getString(R.string.estat_vod_tag_tablet) : getContext().getString(R.string.estat_vod_tag_phone),
                    mConfig.jy(), volume, getContext().getString(R.string.perform_sharing_base_url) + "/" + mVideoContentUrl, duration,
                    fr.a.a.a.a.b_2.e.REPLAY, mPositionCallback, mConfig);
        }
    }

    /**
     * Stop and release the streaming tagger
     */
    public void reset() {
        if (mStreamingTagger != null) {
            mStreamingTagger.stop();
            mStreamingTagger = null;
        }
    }

    public void onResume() {
        if (mStreamingTagger != null) {
            try {
                mStreamingTagger.js();
            } catch (Exception e) {
                Log.e(TAG, "Mediametrie receiver can't unregister", e);
            }
        }
    }

    @Override
    public void onPause() {
        if (mStreamingTagger != null) {
            try {
                mStreamingTagger.jt();
            } catch (Exception e) {
                Log.e(TAG, "Mediametrie receiver can't unregister", e);
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mStreamingTagger != null && AppHelper.isTablet()) {
            mStreamingTagger.a(fr.a.a.a.a.b_2.d.PLAY);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // No PAUSE is sent while savePlayingState is set.
        if (mStreamingTagger != null && AppHelper.isTablet() && !savePlayingState) {
            mStreamingTagger.a(fr.a.a.a.a.b_2.d.PAUSE);
        }
    }

    @Override
    public void onVideoStarting() {
        if (AppHelper.isTablet()) {
            // The tagger is created on the first start that has an article, then reused until
            // reset.
            if (article != null && mStreamingTagger == null) {
                init();
            }

            // PLAY is sent only when the player is not paused.
            if (mStreamingTagger != null && !isPaused()) {
                mStreamingTagger.a(fr.a.a.a.a.b_2.d.PLAY);
            }
        }
    }

    @Override
    public void onVideoStopping() {
        if (mStreamingTagger != null && AppHelper.isTablet()) {
            // STOP is sent without releasing the tagger; reset does that.
            mStreamingTagger.a(fr.a.a.a.a.b_2.d.STOP);
        }
    }
}
