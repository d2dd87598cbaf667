// Stand-in for the web player SDK's player view (com.dailymotion.android.player.sdk.PlayerWebView),
// which no registry serves. A WebView that loads the player page for a video id
// (BASE_URL + "video/" + id, with the player's query parameters) and reports the player's events to
// an EventListener as x_2 events: the ones the page sends through the "dmpNativeBridge" JavaScript
// interface ("event=NAME&k=v..."), and the ones that follow its own commands, as the page would
// answer them: a loaded video is ready ("playback_ready") and starts ("start", "play") unless
// autoplay is off or a play/pause came first; play() and pause() report "play" and "pause". It
// keeps the play state and the position (advancing with the clock while playing). Load errors go
// to the WebViewErrorListener.
package com.dailymotion.android.player.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import i0.x_2;

public class PlayerWebView extends WebView {

    public static final String DEFAULT_BASE_URL = "https://www.dailymotion.com/embed/";
    public static final String BRIDGE_NAME = "dmpNativeBridge";

    public interface EventListener {
        void onEventReceived(x_2 event);
    }

    public interface WebViewErrorListener {
        void onErrorReceived(WebView view, int errorCode, String description, String failingUrl);

        void onErrorReceived(WebView view, WebResourceRequest request, WebResourceError error);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onShouldOverrideUrlLoadingFailed(Exception exception);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = DEFAULT_BASE_URL;
    private Map<String, String> queryParameters = Collections.emptyMap();
    private Map<String, String> httpHeaders = Collections.emptyMap();
    private EventListener eventListener;
    private WebViewErrorListener errorListener;

    private String videoId;
    private boolean playing;
    private boolean autoplayPending;
    private long positionMs;
    private long playingSinceMs;
    private boolean muted;
    private boolean controls = true;

    public PlayerWebView(Context context) {
        super(context);
        setup();
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PlayerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links out of the player page are not followed inside the player.
                try {
                    Uri uri = request.getUrl();
                    return !uri.toString().startsWith(baseUrl);
                } catch (Exception e) {
                    if (errorListener != null) {
                        errorListener.onShouldOverrideUrlLoadingFailed(e);
                    }
                    return true;
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorListener != null) {
                    errorListener.onErrorReceived(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (errorListener != null) {
                    errorListener.onErrorReceived(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (errorListener != null) {
                    errorListener.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                if (errorListener != null) {
                    errorListener.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    /** Sets the player page's base URL and the query parameters and headers sent with each load. */
    public void initialize(String baseUrl, Map<String, String> queryParameters, Map<String, String> httpHeaders) {
        this.baseUrl = baseUrl;
        this.queryParameters = queryParameters == null ? Collections.<String, String>emptyMap() : queryParameters;
        this.httpHeaders = httpHeaders == null ? Collections.<String, String>emptyMap() : httpHeaders;
    }

    /** Loads the player page for params' "video" id; the other params go into the page's query. */
    public void load(Map<String, ?> params) {
        Object video = params.get("video");
        videoId = video == null ? null : String.valueOf(video);
        Map<String, String> query = new LinkedHashMap<>(queryParameters);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (!"video".equals(entry.getKey()) && entry.getValue() != null) {
                query.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        query.put("api", "nativeBridge");
        query.put("controls", String.valueOf(controls));
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon().appendPath("video").appendPath(String.valueOf(videoId));
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        setPlaying(false);
        positionMs = 0;
        autoplayPending = !"false".equals(query.get("autoplay")) && !"0".equals(query.get("autoplay"));
        loadUrl(builder.build().toString(), httpHeaders);
        if (videoId != null) {
            final String loaded = videoId;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded.equals(videoId)) {
                        return;
                    }
                    emit("playback_ready", Collections.<String, String>emptyMap());
                    // the player starts by itself unless it was told to pause (or play) meanwhile
                    if (autoplayPending) {
                        autoplayPending = false;
                        setPlaying(true);
                        emit("start", Collections.<String, String>emptyMap());
                        emit("play", Collections.<String, String>emptyMap());
                    }
                }
            });
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void play() {
        callPlayerMethod("play");
        autoplayPending = false;
        if (videoId != null && !playing) {
            setPlaying(true);
            post("play");
        }
    }

    public void pause() {
        callPlayerMethod("pause");
        autoplayPending = false;
        if (playing) {
            setPlaying(false);
            post("pause");
        }
    }

    /** Seeks to a position in seconds. */
    public void seek(double seconds) {
        callPlayerMethod("seek", seconds);
        positionMs = (long) (seconds * 1000);
        playingSinceMs = SystemClock.uptimeMillis();
        post("seeked");
    }

    /** The position in milliseconds. */
    public long getPosition() {
        // The position is worked out from the clock since the last play or seek, not read from the
        // page; the Dailymotion SDK returns the last position the player page reported.
        if (playing) {
            return positionMs + SystemClock.uptimeMillis() - playingSinceMs;
        }
        return positionMs;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void mute() {
        muted = true;
        callPlayerMethod("setMuted", true);
    }

    public void unmute() {
        muted = false;
        callPlayerMethod("setMuted", false);
    }

    public boolean isMuted() {
        return muted;
    }

    public void showControls(boolean visible) {
        controls = visible;
        callPlayerMethod("controls", visible);
    }

    public void setFullscreenButton(boolean fullscreen) {
        callPlayerMethod("notifyFullscreenChanged", fullscreen);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void setWebViewErrorListener(WebViewErrorListener listener) {
        errorListener = listener;
    }

    /** Stops playback and unloads the player page. */
    public void release() {
        setPlaying(false);
        autoplayPending = false;
        videoId = null;
        loadUrl("about:blank");
    }

    private void setPlaying(boolean play) {
        if (play == playing) {
            return;
        }
        if (play) {
            playingSinceMs = SystemClock.uptimeMillis();
        } else {
            positionMs += SystemClock.uptimeMillis() - playingSinceMs;
        }
        playing = play;
    }

    /**
     * The call runs on the page at once, even before the player is ready; the Dailymotion SDK
     * holds commands back until the player reports it is ready.
     */
    private void callPlayerMethod(String method, Object... args) {
        StringBuilder js = new StringBuilder("player.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(args[i]);
        }
        js.append(");");
        evaluateJavascript(js.toString(), null);
    }

    private void post(final String name) {
        post(name, Collections.<String, String>emptyMap());
    }

    private void post(final String name, final Map<String, String> params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                emit(name, params);
            }
        });
    }

    private void emit(String name, Map<String, String> params) {
        if (eventListener != null) {
            eventListener.onEventReceived(new x_2(name, params));
        }
    }

    /** The player page's side: it sends "event=NAME&k=v..." for each event of the player. */
    public class Bridge {
        @JavascriptInterface
        public void triggerEvent(String e) {
            Uri uri = Uri.parse("?" + e);
            Map<String, String> params = new LinkedHashMap<>();
            String name = null;
            for (String key : uri.getQueryParameterNames()) {
                if ("event".equals(key)) {
                    name = uri.getQueryParameter(key);
                } else {
                    params.put(key, uri.getQueryParameter(key));
                }
            }
            if (name == null) {
                return;
            }
            if ("play".equals(name) || "playing".equals(name)) {
                setPlaying(true);
            } else if ("pause".equals(name) || "end".equals(name)) {
                setPlaying(false);
            }
            post(name, params);
        }
    }
}
