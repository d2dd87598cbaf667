/*
 * Hosts a video article screen: it fetches the article's media stream, plays it in an embedded
 * player or sends it to a connected cast session, and reports player actions to analytics. A media
 * request starts in onResume or onArticleSelected, and its success callback stores mVideoStream,
 * which both onPlayClicked and the cast callbacks need before they do anything. A fullscreen
 * listener shared by the player and FullscreenHelper hides or shows the surrounding views.
 * Picture-in-picture entry from the back button registers a broadcast receiver for media controls
 * and sets a flag that makes finish restart the home task.
 */
package com.galvimex.andbeinsports_v2.ui.article.video

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.activity.HomeActivity
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.ui.article.AbsDetailActivity
import com.galvimex.andbeinsports_v2.util.FullscreenWebPlayerInterface
import com.galvimex.andbeinsports_v2.util.PIPUtils
import com.galvimex.andbeinsports_v2.view.NewNestedScrollView
import com.galvimex.andbeinsports_v2.view.dm.DMPlayerView
import com.galvimex.beinmaster.api.BeinApi
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.bo.smile.VideoStream
import com.galvimex.beinmaster.helpers.AnalyticsHelper
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import com.galvimex.beinmaster.helpers.locale.LocaleHelper
import com.galvimex.beinmaster.ima.AdCompeteListener
import com.galvimex.beinmaster.util.ChromeCastUtils
import com.galvimex.beinmaster.util.VideoUtils
import com.galvimex.beinmaster.view.video.BeInPlayerListener

import app.fullscreen.FullscreenHelper

import io.reactivex.observers.DisposableSingleObserver

import retrofit2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

class VideoDetailActivity : AbsDetailActivity(), AdCompeteListener, BeInPlayerListener, FullscreenWebPlayerInterface {

    /**
     * Stream for the current article, or null until a fetch succeeds; it is cleared on fetch error
     * and on article change, which makes onPlayClicked and onApplicationConnected do nothing.
     */
    private var mVideoStream: VideoStream? = null
    private var videoView: ViewGroup? = null
    /**
     * Non-null only while picture-in-picture is active; onPictureInPictureModeChanged or onDestroy
     * unregisters it.
     */
    private var mReceiver: BroadcastReceiver? = null

    /**
     * Starts true and is set true again on ad completion, article change and cast connection; a
     * successful fetch starts playback when it is true.
     */
    @Volatile
    private var mAdCompleted = true

    private var mPostsSubscription: Disposable? = null

    private var isFromSport = false
    /**
     * Stays 0 until the first onPause stores the player position there; onStop sets it to -1, so
     * the check in onResume passes again only while mVideoStream is null.
     */
    private var savedPosition: Long = 0

    /**
     * Parent top padding saved on entering fullscreen, restored on all four sides on exit, and
     * reused by mPlayerSizeRunnable as a margin.
     */
    private var padding = 0
    private var scrollView: NewNestedScrollView? = null

    private var videoDetailFragment: VideoDetailFragment? = null

    private var mPlayerHelper: FullscreenHelper? = null
    /**
     * Set when picture-in-picture ends; finish then replaces this task with a fresh HomeActivity
     * task instead of returning normally.
     */
    private var mBackstackLost = false

    /**
     * Sizes the player from the display width. On a tablet with additionalContent present, that
     * view's width and three paddings are subtracted first, e.g. 1920 - (600 + 3*16) = 1272 wide,
     * then 1272 / 1.777 rounds to 716 high. A 1080 wide phone gives 1080 / 1.777, about 607.8,
     * rounded to 608. onDestroy nulls the field.
     */
    var mPlayerSizeRunnable: Runnable? = Runnable {
        val display = windowManager.defaultDisplay
        val outMetrics = Point()
        display.getSize(outMetrics)

        val videoView = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        val params = videoView.layoutParams
        params.width = outMetrics.x
        val additionalContent = findViewById<View>(R.id.additionalContent)

        if (AppHelper.isTablet() && additionalContent != null) {
            params.width -= additionalContent.width + padding * 3
        }

        params.height = Math.round(params.width / PLAYER_RATIO)
        videoView.layoutParams = params
    }

    /**
     * Last action sent to analytics, used to drop repeated identical states; reset to NON when
     * another article is selected.
     */
    var mLastPlayerAction = DMPlayerView.PlayerAction.NON

    /**
     * True only when PIPUtils.isScreenReaderActiveAndTroublesome passes and the activity is in
     * picture-in-picture; in that case the player's pip flag is also synced as a side effect of
     * reading the property.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    private val isIsPiPMode: Boolean
        get() {
            var isIsPiPMode = false
            if (PIPUtils.isScreenReaderActiveAndTroublesome(this)) {
                findViewById<DMPlayerView>(R.id.embeddedPlayer).setPip(isInPictureInPictureMode)

                isIsPiPMode = isInPictureInPictureMode
            }
            return isIsPiPMode
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.getInstance()?.track(MonitoringScreen.VideoDetailActivity.serialize())
        // Defaults to false when the extra is missing, i.e. when the Article overload of
        // getLaunchIntent built the intent.
        isFromSport = intent.getBooleanExtra(PARAM_IS_FROM_SPORT, false)

        scrollView = findViewById(R.id.newNestedScrollView)
        videoView = findViewById(R.id.video_layout)

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.app_violet)

        // Tablets are locked to landscape; phones keep the system orientation, which
        // onConfigurationChanged later rewrites for the player helper.
        if (AppHelper.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // One listener is given to both the player and FullscreenHelper. On a tablet the side
        // content is the viewFlipper, otherwise additionalContent. The top padding must be stored
        // before it is zeroed so the exit branch can restore it.
        val fullScreenListener = FullscreenHelper.FullscreenListener { isFullscreen ->
            val containerFrame = findViewById<View>(R.id.video_detail_container)
            val additionalContent = findViewById<View>(if (AppHelper.isTablet()) com.zalvara.andcontent.R.id.viewFlipper else R.id.additionalContent)
            val parent = findViewById<View>(R.id.parent)
            if (isFullscreen) {
                containerFrame?.visibility = View.GONE
                additionalContent?.visibility = View.GONE
                findViewById<View>(R.id.toolbar).visibility = View.GONE
                findViewById<View>(R.id.coordinator_layout).setBackgroundColor(Color.BLACK)
                if (parent != null) {
                    padding = parent.paddingTop

                    parent.setPadding(0, 0, 0, 0)
                }
            } else {
                containerFrame?.visibility = View.VISIBLE
                additionalContent?.visibility = View.VISIBLE
                findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
                findViewById<View>(R.id.coordinator_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.app_gray))
                parent?.setPaddingRelative(padding, padding, padding, padding)
            }
        }
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setBeInPlayerListener(this)
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setFullScreenListener(fullScreenListener)

        // The helper is created after the player listeners are set, and later lifecycle methods
        // dereference mPlayerHelper with !!, so they rely on this having run.
        mPlayerHelper = FullscreenHelper(this, findViewById(R.id.embeddedPlayer), findViewById(R.id.anchor), AppHelper.isTablet(), fullScreenListener)
        mPlayerHelper!!.start()

        // Without a current article no detail fragment is added, and onArticleSelected later finds
        // videoDetailFragment null and skips reinitialising it.
        val article = getMCurrentArticle()
        if (article != null) {
            videoDetailFragment = VideoDetailFragment.newInstance(article, getMenuItem())
            supportFragmentManager.beginTransaction()
                    .replace(R.id.video_detail_container, videoDetailFragment!!)
                    .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPlayerHelper != null) {
            mPlayerHelper!!.onDestroyed(this)
        }
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setBeInPlayerListener(null)
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setBeinPlayerActionListener(null)
        mPlayerSizeRunnable = null


        // Drops any pending posts on the player's handler, including a queued mPlayerSizeRunnable.
        if (findViewById<DMPlayerView>(R.id.embeddedPlayer).handler != null) {
            findViewById<DMPlayerView>(R.id.embeddedPlayer).handler.removeCallbacksAndMessages(null)
        }

        // Covers destruction while still in picture-in-picture, when the media-control receiver is
        // still registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBackPressed() {
        // Back first leaves fullscreen; only when exitFullscreen returns false does it try
        // picture-in-picture, and only when the PIPUtils check passes, else it performs normal
        // back navigation.
        if (!mPlayerHelper!!.exitFullscreen()) {
            if (PIPUtils.isScreenReaderActiveAndTroublesome(this)) {
                try {
                    enterPictureInPictureMode(PictureInPictureParams.Builder().build())
                } catch (illegalStateException: IllegalStateException) {
                    // do not do nth
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_video_detail

    // force set locale
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language preference is applied again on every configuration change.
        LocaleHelper.setLocale(this, PreferenceHelper.getLanguage())

        // The orientation handed to the player helper is overridden: landscape in
        // picture-in-picture, portrait on a phone outside fullscreen; tablets and fullscreen
        // phones keep the real value.
        if (isIsPiPMode) {
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE
        } else if (!AppHelper.isTablet() && !findViewById<DMPlayerView>(R.id.embeddedPlayer).isFullscreen) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
        }

        mPlayerHelper!!.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        // Paired with removeChromeCastPlayerView in onStop so the player is attached to cast
        // handling only while visible.
        addChromeCastPlayerView(embeddedPlayer)
    }

    override fun onStop() {
        super.onStop()
        savedPosition = -1
        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        embeddedPlayer.pause()
        removeChromeCastPlayerView(embeddedPlayer)

        // Cancels any media request still pending, so its callbacks cannot touch the stopped
        // screen.
        AppHelper.releaseDisposable(mPostsSubscription)
    }

    override fun onPause() {
        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        embeddedPlayer.onPause()
        // The position is read after the player's onPause and before super.onPause.
        savedPosition = embeddedPlayer.getCurrentPosition()
        super.onPause()

        if (mPlayerHelper != null) {
            mPlayerHelper!!.onPaused(this)
        }

        // A stop event is sent only if an article exists and the video has not played to its end.
        if (getMCurrentArticle() != null && !embeddedPlayer.isVideoCompleted) {
            AnalyticsHelper.trackEvent(
                    this,
                    DMPlayerView.PlayerAction.ACTION_STOP.value,
                    "Videos",
                    getMCurrentArticle()?.dmVideoId + " - " + getMCurrentArticle()?.url
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        // Media is fetched while savedPosition is still 0, which holds before the first pause, or
        // while no stream is loaded, e.g. after onStop released a pending request. Otherwise a
        // later resume just restarts the existing player.
        if (savedPosition == 0L || mVideoStream == null) {
            val article = getMCurrentArticle()
            if (article != null) {
                retrieveMedia(article)
            }
        }
        // start is called even when a new fetch was just issued; the fetch callback then decides
        // whether to load a stream.
        embeddedPlayer.start()
    }

    override fun onAdComplete() {
        mAdCompleted = true

        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        // A finished video is not restarted by a late ad completion.
        if (!embeddedPlayer.isVideoCompleted) {
            onPlayClicked()
        }
    }

    override fun onPlayClicked() {
        // Without a fetched stream the click is ignored. With no cast session or a disconnected
        // one, playback is local: the same article that is paused is resumed, anything else is
        // loaded fresh with its thumbnail or the default cover image. With a connected session the
        // cast URL is loaded on the receiver from position 0 with autoplay.
        if (mVideoStream != null) {
            if (mCastSession == null || !mCastSession!!.isConnected) {
                val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
                if (embeddedPlayer.isInitializedWithArticle(getMCurrentArticle()!!) && embeddedPlayer.isPaused()) {
                    embeddedPlayer.resume()
                } else {
                    embeddedPlayer.article = getMCurrentArticle()
                    embeddedPlayer.setVideoAndImageUrl(
                            getMCurrentArticle()?.dmVideoId,
                            getMCurrentArticle()?.imageThumbnail
                                    ?: "https://images.example/cover_land.png",
                            false,
                            true
                    )
                }
            } else {
                var mediaClient: RemoteMediaClient? = null
                val chromeCastVideo = mVideoStream?.chromeCastVideoUrl
                if (getMCurrentArticle() != null && chromeCastVideo != null) {
                    if (mCastSession != null) {
                        mediaClient = mCastSession!!.remoteMediaClient
                    }
                    val mediaInfo = VideoUtils.buildMediaInfo(getMCurrentArticle(), chromeCastVideo)
                    // If the session has no remote media client, mediaClient stays null and
                    // loadRemoteMedia does nothing.
                    loadRemoteMedia(mediaClient, mediaInfo, 0, true)
                }
            }
        }
    }

    override fun getAdId(): String? =
        null

    override fun getInterstitialAdId(): String? =
        null

    override fun filterSelectedArticles(articles: ArrayList<Article>): ArrayList<Article> {
        // Only video-type articles are kept; an empty or video-free input yields an empty list.
        return ArrayList(articles.filter { it.contentType == Article.ContentType.VIDEO_TYPE })
    }

    override fun onArticleSelected(article: Article) {
        super.onArticleSelected(article)

        if (scrollView != null) {
            scrollView!!.smoothScrollTo(0, 0)
        }

        // Forces the next successful fetch to start playback straight away.
        mAdCompleted = true

        val embeddedPlayer = findViewById<DMPlayerView>(R.id.embeddedPlayer)
        embeddedPlayer.stop()
        embeddedPlayer.visibility = View.VISIBLE

        // Clearing the stream first keeps onPlayClicked from replaying the previous video until
        // the new fetch returns.
        mVideoStream = null
        mLastPlayerAction = DMPlayerView.PlayerAction.NON
        val currentArticle = getMCurrentArticle()
        if (currentArticle != null) {
            retrieveMedia(currentArticle)
        }
        if (videoDetailFragment != null) {
            videoDetailFragment!!.initWith(article, getMenuItem(), false)
        }
    }

    private fun loadRemoteMedia(mediaClient: RemoteMediaClient?, mediaInfo: MediaInfo, position: Long, autoPlay: Boolean) {
        mediaClient?.load(mediaInfo, autoPlay, position)
    }

    override fun getContentView(): View =
        findViewById<LinearLayout>(R.id.content_layout)

    override fun onApplicationConnected(castSession: CastSession) {
        super.onApplicationConnected(castSession)
        // Position is captured before pausing so the cast receiver resumes at the same point.
        val pauseDuration = findViewById<DMPlayerView>(R.id.embeddedPlayer).getCurrentPosition()
        findViewById<DMPlayerView>(R.id.embeddedPlayer).pause()

        // With no stream the local player stays paused and nothing is sent to the cast device.
        if (mVideoStream == null) {
            return
        }
        mAdCompleted = true

        // The article and cast URL are taken from the player, not from the activity, so casting
        // needs both to have been set on it by an earlier load or fetch.
        findViewById<DMPlayerView>(R.id.embeddedPlayer).let { player ->
            val article = player.article
            val chromeCastVideo = player.chromecastVideoUrl

            if (article != null && chromeCastVideo != null) {
                val remoteMediaClient = castSession.remoteMediaClient
                val mediaInfo = VideoUtils.buildMediaInfo(article, chromeCastVideo)
                loadRemoteMedia(remoteMediaClient, mediaInfo, pauseDuration, true)
                // The local player is muted while the receiver plays; onApplicationDisconnected
                // unmutes it.
                player.mute(true)
            }
        }
    }

    override fun onApplicationDisconnected() {
        super.onApplicationDisconnected()
        if (mVideoStream != null) {
            val player = findViewById<DMPlayerView>(R.id.embeddedPlayer)
            // The cast URL is put back on the player and local playback resumes from the player's
            // latest position; unmuting happens even when there is no stream.
            player.chromecastVideoUrl = mVideoStream!!.chromeCastVideoUrl
            playInternalFromPosition(player.getLatestPosition().toLong())
        }
        findViewById<DMPlayerView>(R.id.embeddedPlayer).mute(false)
    }

    override fun visibleCastControls(visibility: Boolean) {
        findViewById<DMPlayerView>(R.id.embeddedPlayer).showChromeCastControls(visibility)
    }

    private fun playInternalFromPosition(position: Long) {
        findViewById<DMPlayerView>(R.id.embeddedPlayer).article = getMCurrentArticle()
        // Unlike onPlayClicked, the third argument here is true.
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setVideoAndImageUrl(
                getMCurrentArticle()?.dmVideoId,
                (getMCurrentArticle()?.imageThumbnail
                        ?: "https://images.example/cover_land.png").toString(), true, true
        )
        // The passed position is divided by 1000 before seeking, e.g. 90000 becomes 90.
        findViewById<DMPlayerView>(R.id.embeddedPlayer).seekTo((position / 1000).toDouble())
    }

    private fun restorePlayerSize() {
        // Posting defers the sizing to the player's message queue, so it runs later on the UI
        // thread.
        findViewById<DMPlayerView>(R.id.embeddedPlayer).post(mPlayerSizeRunnable)
    }

    private fun retrieveMedia(article: Article) {
        // Any earlier request is disposed first, so only the latest request's callbacks run;
        // results are delivered on the main thread because they update views.
        AppHelper.releaseDisposable(mPostsSubscription)
        mPostsSubscription = BeinApi.getSmileApiManager().getMediaStream(article.mediaId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                object : DisposableSingleObserver<VideoStream>() {
                    override fun onError(e: Throwable) {
                        // A 403 HTTP response gets the geo-restriction message; any other HTTP
                        // code or any non-HTTP error gets the generic cannot-open message.
                        if (e is HttpException) {
                            val response = e.response()
                            if (response?.code() == 403) {
                                Toast.makeText(this@VideoDetailActivity, R.string.geo_restriction_for_videos, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@VideoDetailActivity, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            Toast.makeText(this@VideoDetailActivity, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show()
                        }
                        // On failure the player shows the article thumbnail or default cover, the
                        // stream is cleared and playback stops.
                        findViewById<DMPlayerView>(R.id.embeddedPlayer).setImageUrl(
                                article.imageThumbnail ?: "https://images.example/cover_land.png")
                        mVideoStream = null
                        findViewById<DMPlayerView>(R.id.embeddedPlayer).stop()
                    }

                    override fun onSuccess(videoStream: VideoStream) {
                        mVideoStream = videoStream
                        if (mVideoStream != null) {
                            findViewById<DMPlayerView>(R.id.embeddedPlayer).chromecastVideoUrl = mVideoStream!!.chromeCastVideoUrl
                            findViewById<DMPlayerView>(R.id.embeddedPlayer).setImageUrl(
                                    article.imageThumbnail
                                            ?: "https://images.example/cover_land.png")

                            // Playback starts automatically when the ad is done or a cast session
                            // is connected or connecting; otherwise it waits for onAdComplete.
                            if (mAdCompleted || ChromeCastUtils.isChromeCastConnectedOrConnecting(CastContext.getSharedInstance())) {
                                onPlayClicked()
                            }
                            AnalyticsHelper.trackEvent(this@VideoDetailActivity, DMPlayerView.PlayerAction.ACTION_START.value, "Videos", article.dmVideoId + " - " + article.url)

                            // A new listener replaces the old one on each successful fetch and
                            // reports with the article this fetch was for. Only changes are sent,
                            // so PLAY, PLAY, PAUSE gives two events.
                            findViewById<DMPlayerView>(R.id.embeddedPlayer).setBeinPlayerActionListener(
                                    object : DMPlayerView.DMPlayerActionListener {
                                        override fun onPlayerStateChange(playerAction: DMPlayerView.PlayerAction) {
                                            if (mLastPlayerAction != playerAction) {
                                                mLastPlayerAction = playerAction
                                                AnalyticsHelper.trackEvent(this@VideoDetailActivity,
                                                        playerAction.value,
                                                        "Videos",
                                                        article.dmVideoId + " - " + article.url)
                                            }
                                        }
                                    })
                        } else {
                            Toast.makeText(this@VideoDetailActivity, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show()
                        }
                    }
                })
    }

    override fun finish() {
        // After picture-in-picture the task is removed and a new HomeActivity task is started, so
        // the user does not land on an empty task.
        if (mBackstackLost) {
            finishAndRemoveTask()
            startActivity(Intent.makeRestartActivityTask(ComponentName(this, HomeActivity::class.java)))
        } else {
            super.finish()
        }

    }

    /**
     * Needs onCreate to have found video_layout; otherwise the !! throws.
     */
    override fun getVideoLayout(): ViewGroup {
        return videoView!!
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // An intent with an action gets HomeActivity started with clear-top and new-task
                // flags; in every case the screen then finishes, which may itself restart the home
                // task if mBackstackLost is set.
                if (intent.action != null) {
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        findViewById<DMPlayerView>(R.id.embeddedPlayer).setPip(isInPictureInPictureMode)
        // The player is paused only when the activity is paused and picture-in-picture is ending;
        // every other case starts it.
        if (isPaused && !isInPictureInPictureMode) {
            findViewById<DMPlayerView>(R.id.embeddedPlayer).pause()
        } else {
            findViewById<DMPlayerView>(R.id.embeddedPlayer).start()
        }
        if (isInPictureInPictureMode) {
            findViewById<DMPlayerView>(R.id.embeddedPlayer).hideControls()
        } else {
            findViewById<DMPlayerView>(R.id.embeddedPlayer).showControls()
            // Leaving picture-in-picture marks the back stack as lost for finish.
            mBackstackLost = true
        }
        if (isInPictureInPictureMode) {
            // Starts receiving events from action items in PiP mode.
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent == null
                            || "media_control" != intent.action) {
                        return
                    }

                    // Control type 1 and 3 start the player, 2 pauses it; the default 0 and any
                    // other value are ignored.
                    when (intent.getIntExtra("control_type", 0)) {
                        1 -> findViewById<DMPlayerView>(R.id.embeddedPlayer).start()
                        2 -> findViewById<DMPlayerView>(R.id.embeddedPlayer).pause()
                        3 -> findViewById<DMPlayerView>(R.id.embeddedPlayer).start()
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter("media_control"))
        } else {
            // we don't listen for broadcasts outside PiP mode
            if (mReceiver != null) {
                unregisterReceiver(mReceiver)
                mReceiver = null
            }
        }
    }

    companion object {

        private const val AD_LINK = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=%s&impl=s&gdfp_req=1" +
                "&env=vp&output=xml_vast2&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"

        /**
         * Width divided by this gives the player height in mPlayerSizeRunnable.
         */
        private const val PLAYER_RATIO = 1.777f
        private const val PARAM_IS_FROM_SPORT = "param_from_sport"

        /**
         * The boolean goes into PARAM_IS_FROM_SPORT, which onCreate reads.
         */
        @JvmStatic
        fun getLaunchIntent(context: Context, isFromSport: Boolean): Intent =
                Intent(context, VideoDetailActivity::class.java).putExtra(PARAM_IS_FROM_SPORT, isFromSport)

        /**
         * The cast to Parcelable? makes putExtra store the article as a Parcelable under the
         * "ARTICLE" key.
         */
        @JvmStatic
        fun getLaunchIntent(context: Context, article: Article): Intent =
                Intent(context, VideoDetailActivity::class.java).putExtra("ARTICLE", article as Parcelable?)
    }

}
