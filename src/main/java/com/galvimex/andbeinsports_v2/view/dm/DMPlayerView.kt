/*
 * Wraps a web-based video player in a FrameLayout that also holds Chromecast controls, a thumbnail
 * overlay, a loading spinner and a picture-in-picture button. init(), run from onFinishInflate,
 * inflates the layout, binds the child views and registers the player's event and error listeners.
 * Player events then update local flags and forward state changes to the DMPlayerActionListener;
 * while in PiP they also replace the PiP window's remote action. Fullscreen resizes the web view
 * to the display, hides the system bars and requests landscape, and keeps the old layout params so
 * leaving fullscreen can restore them. Chromecast callbacks swap the local views for the cast
 * controls, and no method that touches the lateinit views may run before inflation finishes.
 */
package com.galvimex.andbeinsports_v2.view.dm

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dailymotion.android.player.sdk.PlayerWebView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.util.PIPUtils
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.ChromeCastPlayerView
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.view.video.BeInPlayerListener
import com.galvimex.beinmaster.view.video.ChromecastPlayerControls

import app.fullscreen.FullscreenHelper

import i0.x_2

import player.PlayerControl

/**
 * Implements ChromeCastPlayerView and PlayerControl, so cast sessions and fullscreen helpers drive
 * it through the overrides below.
 */
class DMPlayerView : FrameLayout, ChromeCastPlayerView, PlayerControl {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @RequiresApi(Build.VERSION_CODES.O)
    private lateinit var mPictureInPictureParamsBuilder: PictureInPictureParams.Builder
    private lateinit var playerWebView: PlayerWebView
    private lateinit var progress: ProgressBar
    private lateinit var mChromeCastControl: ChromecastPlayerControls
    private var mBeInPlayerListener: BeInPlayerListener? = null
    private var fullScreenListener: FullscreenHelper.FullscreenListener? = null
    private var mDMPlayerActionListener: DMPlayerActionListener? = null
    private lateinit var buttonPPUp: ImageButton
    /**
     * Backing flag for isFullscreen; flipped by toggleFullscreen and the player's fullscreen
     * events, then written again by setFullscreen or setNotFullscreen.
     */
    private var isFullScreen = false

    /**
     * While true, setFullscreen and setNotFullscreen return at once, and play, pause and end
     * events push a new PiP action; setPip also updates the PiP button.
     */
    var isPiP: Boolean = false

    /**
     * Cleared by resume and setVideoAndImageUrl; while true, pause() and the web error callbacks
     * send no ACTION_PAUSE.
     */
    var isVideoCompleted: Boolean = false
        private set

    /**
     * When true, pause() leaves isPlaying unchanged, so the state before the pause survives; it is
     * cleared the next time isPaused() runs.
     */
    private var savePlayingState: Boolean = false

    override val isFullscreen: Boolean
        get() = isFullScreen
    /**
     * Captured only while null, so a second setFullscreen cannot overwrite the original params
     * with the fullscreen size; reset to null once setNotFullscreen restores them.
     */
    private var params: ConstraintLayout.LayoutParams? = null
    private var hPlayer: Int = 0

    override fun setFullscreen() {
        if (isPiP) return
        isFullScreen = true
        buttonPPUp.visibility = View.GONE
        playerWebView.setFullscreenButton(isFullscreen)
        fullScreenListener?.onFullscreenChanged(isFullscreen)
        if (context is Activity) {
            hPlayer = playerWebView.height
            // The current display size becomes the web view's size through new ConstraintLayout
            // params, which assumes the web view sits in a ConstraintLayout.
            val defaultDisplay = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            defaultDisplay.getSize(size)
            val width = size.x
            val height = size.y
            if (params == null) {
                params = playerWebView.layoutParams as ConstraintLayout.LayoutParams
            }
            val lparams = ConstraintLayout.LayoutParams(width, height)
            playerWebView.layoutParams = lparams
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Hides both the navigation bar and the status bar for this view.
        systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        setOnSystemUiVisibilityChangeListener { visibility ->
            // the system bars came back: hide them again after a delay
            if (isFullscreen && (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // resetNavRunnable checks isFullscreen again when it runs, so leaving fullscreen
                // within the 5000 ms stops the bars from being hidden again.
                postDelayed(resetNavRunnable, 5000)
            }
        }
        // Black fills any area the web view leaves uncovered; setNotFullscreen switches it back to
        // transparent.
        setBackgroundColor(Color.BLACK)
        Log.e(TAG, "FullScreen is called")
        playerWebView.showControls(true)
    }

    /**
     * Reverses setFullscreen: shows the PiP button only on API 26+, clears FLAG_FULLSCREEN,
     * requests portrait except on tablets, and restores the saved params.
     */
    override fun setNotFullscreen() {
        if (isPiP) return
        isFullScreen = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buttonPPUp.visibility = View.VISIBLE
        }
        playerWebView.setFullscreenButton(isFullscreen)
        fullScreenListener?.onFullscreenChanged(isFullscreen)
        if (context is Activity) {
            (context as Activity).window?.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            if (!AppHelper.isTablet()) {
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        setBackgroundColor(Color.TRANSPARENT)
        Log.e(TAG, "Minimized is called")
        playerWebView.showControls(true)
        // params is non-null only after setFullscreen ran with an Activity context; clearing it
        // lets the next setFullscreen capture fresh params.
        if (params != null) {
            playerWebView.layoutParams = params
            params = null
        }
    }

    /**
     * Runs later on the view's message queue; any exception while setting the flags is logged and
     * dropped.
     */
    private val resetNavRunnable = Runnable {
        try {
            if (isFullscreen) {
                systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

    }

    /**
     * The only call to init(): a view built in code and never inflated keeps every lateinit view
     * unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    override fun removeAnchorView() {
        // do nothing
    }

    override fun setAnchorView(anchorView: View) {
        // do nothing
    }

    /**
     * Listeners hear ACTION_PAUSE here even when the pause comes from the app rather than the
     * player.
     */
    override fun pause() {
        playerWebView.pause()
        if (!savePlayingState) {
            isPlaying = false
        }
        if (!isVideoCompleted) {
            mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PAUSE)
        }
    }

    /**
     * isPaused() runs first and clears any set savePlayingState, so the flag ends true only if
     * isPlaying was true at this call.
     */
    fun onPause() {
        if (!isPaused()) savePlayingState = true
    }

    /**
     * Unlike start(), also clears isVideoCompleted and reports ACTION_PLAY; isPlaying is left as
     * it was.
     */
    fun resume() {
        playerWebView.play()
        isVideoCompleted = false
        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PLAY)
    }

    /**
     * Plays the web view with no flag or listener update.
     */
    fun start() {
        playerWebView.play()
    }

    /**
     * Pauses the web view with no flag or listener update, unlike pause().
     */
    fun stop() {
        playerWebView.pause()
    }

    /**
     * Only pauses; freeing the player is left to release().
     */
    override fun onDestroy() {
        playerWebView.pause()
    }

    /**
     * Every findViewById must follow the inflate call, since the children come from
     * view_dm_player.
     */
    private fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = PictureInPictureParams.Builder()
        }
        LayoutInflater.from(context).inflate(R.layout.view_dm_player, this, true)
        playerWebView = findViewById(R.id.dm_player_web_view)
        // The embed base URL and disable-queue=true are passed only when AppHelper.isMena() is
        // true; otherwise no initialize call is made here.
        if (AppHelper.isMena()) {
            val maps = mapOf("disable-queue" to "true")
            playerWebView.initialize("https://www.dailymotion.com/embed/", maps, emptyMap())
        }
        mChromeCastControl = findViewById(R.id.chromecast_controls)
        mChromeCastControl.visibility = View.GONE

        progress = findViewById(R.id.progress)
        // SRC_IN keeps the spinner drawable's alpha and replaces its colour with app_white.
        progress.indeterminateDrawable
            .setColorFilter(
                ContextCompat.getColor(context, R.color.app_white),
                PorterDuff.Mode.SRC_IN
            )

        imageThumbnail = findViewById(R.id.image_thumbnail)
        imageThumbnailIc = findViewById(R.id.image_thumbnail_ic)
        // Thumbnail and icon stay visible until the player sends playback_ready.
        imageThumbnail.visibility = View.VISIBLE
        imageThumbnailIc.visibility = View.VISIBLE

        playerWebView.setFullscreenButton(false)
        playerWebView.setEventListener(object : PlayerWebView.EventListener {
            override fun onEventReceived(event: x_2) {
                // The string from event.a() picks the branch; strings with no case are ignored.
                when (event.a()) {
                    "notifyFullscreenChanged" -> {
                        // Only the flag and the PiP button change here; layout, window flags and
                        // orientation are left as they are, unlike fullscreen_toggle_requested.
                        isFullScreen = !isFullScreen
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            buttonPPUp.visibility = if (isFullScreen) View.GONE else View.VISIBLE
                        }
                    }
                    "fullscreen_toggle_requested" -> {
                        // Flipping first makes the test see the new state; setFullscreen or
                        // setNotFullscreen then writes the same value again.
                        isFullScreen = !isFullScreen
                        if (isFullscreen) setFullscreen() else setNotFullscreen()
                    }
                    "menu_did_show" -> {
                        buttonPPUp.visibility = View.GONE
                    }
                    "menu_did_hide" -> {
                        buttonPPUp.visibility = View.VISIBLE
                    }
                    "playback_ready" -> {
                        imageThumbnail.visibility = View.GONE
                        imageThumbnailIc.visibility = View.GONE
                        progress.visibility = View.GONE
                        // When AppHelper.isFrance() is true the player is paused as soon as it is
                        // ready, and pause() also reports ACTION_PAUSE.
                        if (AppHelper.isFrance()) {
                            pause()
                        }
                    }
                    "end" -> {
                        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_END)
                        // PiP actions are refreshed only in PiP on API 26+, where the params
                        // builder exists; end offers the replay control under REQUEST_REPLAY.
                        if (isPiP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            updatePictureInPictureActions(context as AppCompatActivity, R.drawable.ic_pip_replay, "Pause", CONTROL_TYPE_REPLAY, REQUEST_REPLAY)
                    }
                    "start" -> {
                        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_START)
                    }
                    "play" -> {
                        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PLAY)
                        if (isPiP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            // Playing offers the pause control and paused offers the play control,
                            // each with its own request code.
                            updatePictureInPictureActions(context as AppCompatActivity, R.drawable.ic_pip_pause, "Pause", CONTROL_TYPE_PAUSE, REQUEST_PAUSE)
                    }
                    "pause" -> {
                        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PAUSE)
                        if (isPiP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            updatePictureInPictureActions(context as AppCompatActivity, R.drawable.ic_pip_play, "Play", CONTROL_TYPE_PLAY, REQUEST_PLAY)
                    }
                    "toggle-play" -> {
                        // toggle-play is always reported as ACTION_PLAY, whatever state results.
                        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PLAY)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        })
        // Every error path hides the spinner; only the two onErrorReceived overloads also report
        // ACTION_PAUSE, and only while the video is not completed.
        playerWebView.setWebViewErrorListener(object : PlayerWebView.WebViewErrorListener {
            override fun onErrorReceived(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                if (!isVideoCompleted) {
                    mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PAUSE)
                }
                progress.visibility = View.GONE
            }
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                progress.visibility = View.GONE
            }
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                progress.visibility = View.GONE
            }
            override fun onShouldOverrideUrlLoadingFailed(exception: Exception) {
                progress.visibility = View.GONE
            }
            override fun onErrorReceived(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (!isVideoCompleted) {
                    mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PAUSE)
                }
                progress.visibility = View.GONE
            }
        })

        buttonPPUp = findViewById(R.id.ppButton)
        // The PiP button is shown and wired only when PIPUtils.isScreenReaderActiveAndTroublesome
        // returns true for this activity; otherwise it stays hidden.
        if (PIPUtils.isScreenReaderActiveAndTroublesome(context as AppCompatActivity)) {
            buttonPPUp.visibility = View.VISIBLE
            if (context is Activity) {
                buttonPPUp.setOnClickListener {
                    // Controls are hidden before entering PiP; an IllegalStateException from
                    // enterPictureInPictureMode is swallowed and the view stays as it was.
                    hideControls()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            (this.context as AppCompatActivity).enterPictureInPictureMode(mPictureInPictureParamsBuilder.build())
                        } catch (e: IllegalStateException) {
                            /* ignore */
                        }
                    }
                }
            }
        } else {
            buttonPPUp.visibility = View.GONE
        }
    }

    var article: Article? = null

    /**
     * Compares with the last assigned article by equals; returns false while article is null.
     */
    fun isInitializedWithArticle(article: Article): Boolean {
        return article == this.article
    }

    /**
     * Shows the thumbnail, icon and spinner until playback_ready hides them; when isPlaying is
     * true, ACTION_PLAY is reported before the player sends any play event.
     */
    fun setVideoAndImageUrl(video: String?, imageUrl: String, autoStart: Boolean, isPlaying: Boolean) {
        playerWebView.load(mapOf("video" to video))
        imageThumbnail.visibility = View.VISIBLE
        imageThumbnailIc.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        ImageHelper.loadImage(imageThumbnail, imageUrl)
        if (isPlaying) {
            mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PLAY)
        }
        isVideoCompleted = false
        this.isPlaying = isPlaying
    }

    /**
     * Local playback flag, set by startPlaying, seekTo and setVideoAndImageUrl and cleared by
     * pause(); the player's own play and pause events do not change it.
     */
    private var isPlaying = false
    /**
     * Notifies both listeners: ACTION_PLAY to the action listener and onPlayClicked to the BeIn
     * listener.
     */
    fun startPlaying() {
        playerWebView.play()
        isPlaying = true
        mDMPlayerActionListener?.onPlayerStateChange(PlayerAction.ACTION_PLAY)
        mBeInPlayerListener?.onPlayClicked()
    }

    /**
     * Only one listener of each kind is held; each setter replaces the previous one, and null
     * removes it.
     */
    fun setBeInPlayerListener(beinPlayerListener: BeInPlayerListener?) {
        mBeInPlayerListener = beinPlayerListener
    }

    fun setFullScreenListener(fullScreenListener: FullscreenHelper.FullscreenListener?) {
        this.fullScreenListener = fullScreenListener
    }

    fun setBeinPlayerActionListener(mDMPlayerActionListener: DMPlayerActionListener?) {
        this.mDMPlayerActionListener = mDMPlayerActionListener
    }

    fun setSavePlayingState(savePlayingState: Boolean) {
        this.savePlayingState = savePlayingState
    }

    /**
     * Shows a local drawable in place of a loaded image, together with the overlay icon.
     */
    fun setImageResource(imageResource: Int) {
        imageThumbnail.setImageResource(imageResource)
        imageThumbnail.visibility = View.VISIBLE
        imageThumbnailIc.visibility = View.VISIBLE
    }

    private lateinit var imageThumbnail: ImageView
    private lateinit var imageThumbnailIc: ImageView

    fun setImageUrl(imageUrl: String?) {
        ImageHelper.loadImage(imageThumbnail, imageUrl)
        imageThumbnail.visibility = View.VISIBLE
        imageThumbnailIc.visibility = View.VISIBLE
    }

    fun showControls() {
        playerWebView.showControls(true)
    }

    fun hideControls() {
        playerWebView.showControls(false)
    }

    fun mute(mute: Boolean) {
        if (mute) {
            playerWebView.mute()
        } else {
            playerWebView.unmute()
        }
    }

    /**
     * Reading this has a side effect: a set savePlayingState is cleared, so that flag lasts only
     * until the next isPaused call.
     */
    fun isPaused(): Boolean {
        if (savePlayingState) {
            savePlayingState = false
        }
        return !isPlaying
    }

    /**
     * Leaving PiP shows the button on every API level, whereas setNotFullscreen shows it only on
     * API 26+.
     */
    fun setPip(isPiP: Boolean) {
        this.isPiP = isPiP
        buttonPPUp.visibility = if (this.isPiP) View.GONE else View.VISIBLE
    }

    /**
     * Starts playback before seeking and marks isPlaying without notifying any listener.
     */
    fun seekTo(progress: Double) {
        playerWebView.play()
        isPlaying = true
        playerWebView.seek(progress)
    }

    fun getCurrentPosition(): Long {
        return playerWebView.getPosition()
    }

    /**
     * Returns the flag as it stands after the switch.
     */
    override fun toggleFullscreen(): Boolean {
        isFullScreen = !isFullScreen
        if (isFullscreen) setFullscreen() else setNotFullscreen()
        return isFullScreen
    }

    override fun release() {
        playerWebView.release()
    }

    /**
     * Connecting shows the cast controls and hides the local children; both disconnect callbacks
     * restore them.
     */
    override fun onApplicationConnected() {
        showChromeCastControls(true)
    }

    override fun onApplicationDisconnected() {
        showChromeCastControls(false)
    }

    override fun onDisconnected() {
        showChromeCastControls(false)
    }

    /**
     * Passes the remote position and total straight to the cast controls.
     */
    override fun onRemoteProgressChanged(current: Int, total: Int) {
        mChromeCastControl.setProgress(current, total)
    }

    /**
     * The cast controls are told the video finished before they are hidden, so they can reset
     * first.
     */
    override fun onVideoFinished() {
        mChromeCastControl.onVideoFinished()
        showChromeCastControls(false)
    }

    override fun onVideoBuffering() {
        mChromeCastControl.setProgressVisibility(true)
    }

    override fun onVideoPlaying() {
        showChromeCastControls(true)
        mChromeCastControl.onVideoPlay()
    }

    override fun onVideoPaused() {
        mChromeCastControl.onVideoPaused()
    }

    /**
     * Position last stored by the cast controls, not the web player's position from
     * getCurrentPosition.
     */
    fun getLatestPosition(): Int {
        return mChromeCastControl.latestPosition
    }

    /**
     * The cast controls and the other children get opposite visibility; the loop stops before the
     * last child and leaves it as it is. The thumbnail and icon are hidden in both cases, so
     * closing the cast view does not bring them back.
     */
    fun showChromeCastControls(isShow: Boolean) {
        val childViewVisibility: Int
        val chromeCastViewVisibility: Int
        if (isShow) {
            chromeCastViewVisibility = View.VISIBLE
            childViewVisibility = View.GONE
        } else {
            chromeCastViewVisibility = View.GONE
            childViewVisibility = View.VISIBLE
        }
        mChromeCastControl.visibility = chromeCastViewVisibility

        for (i in 0 until childCount - 1) {
            getChildAt(i).visibility = childViewVisibility
        }

        imageThumbnail.visibility = View.GONE
        imageThumbnailIc.visibility = View.GONE
    }

    /**
     * Replaces all PiP actions with a single RemoteAction whose broadcast carries
     * ACTION_MEDIA_CONTROL with controlType in EXTRA_CONTROL_TYPE; separate request codes keep the
     * play, pause and replay PendingIntents from replacing one another.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun updatePictureInPictureActions(activity: Activity, @DrawableRes iconId: Int, title: String, controlType: Int, requestCode: Int) {
        val actions: ArrayList<RemoteAction> = ArrayList()

        // From API 31 (S), a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
        // there. Older versions use no flags.
        val intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                PendingIntent.FLAG_IMMUTABLE
            )
            else PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                0
            )

        val icon = Icon.createWithResource(context, iconId)
        actions.add(RemoteAction(icon, title, title, intent))

        // Reuses the builder from init(), so anything already set on it is kept;
        // setPictureInPictureParams updates the live PiP window.
        mPictureInPictureParamsBuilder.setActions(actions)
        activity.setPictureInPictureParams(mPictureInPictureParamsBuilder.build())
    }

    /**
     * Values sent to DMPlayerActionListener; each holds a lowercase label in value.
     */
    enum class PlayerAction(var value: String) {
        ACTION_START("start"),
        ACTION_PLAY("play"),
        ACTION_PAUSE("pause"),
        ACTION_STOP("stop"),
        ACTION_END("end"),
        NON("non")
    }

    /**
     * Receives every state change this view reports, including those triggered by the app's own
     * calls.
     */
    interface DMPlayerActionListener {
        fun onPlayerStateChange(palyerActionType: PlayerAction)
    }

    /**
     * REQUEST_* codes separate the PiP PendingIntents; CONTROL_TYPE_* values travel in
     * EXTRA_CONTROL_TYPE of the ACTION_MEDIA_CONTROL broadcast for its receiver.
     */
    companion object {
        private const val REQUEST_PLAY = 1

        private const val REQUEST_PAUSE = 2

        private const val REQUEST_REPLAY = 3

        val TAG = "zzz" + DMPlayerView::class.java.simpleName

        const val ACTION_MEDIA_CONTROL = "media_control"

        const val EXTRA_CONTROL_TYPE = "control_type"

        const val CONTROL_TYPE_PLAY = 1

        const val CONTROL_TYPE_PAUSE = 2

        const val CONTROL_TYPE_REPLAY = 3
    }

    var chromecastVideoUrl: String? = null
}
