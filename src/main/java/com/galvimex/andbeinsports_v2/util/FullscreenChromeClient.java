/*
 * Moves an HTML5 video out of a web view into a separate layout when the page asks for fullscreen,
 * and back when fullscreen ends. onShowCustomView hides the content view, adds the video view to
 * the video layout at full size, and remembers the view with its callback. onHideCustomView undoes
 * this in reverse, tells the web view through the stored callback, and clears that state.
 * isVideoFullscreen guards the hide path, so a hide without an earlier show changes nothing.
 */
package com.galvimex.andbeinsports_v2.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of a web view whose video may go fullscreen: the video's custom view is put into
 * the video layout, which is shown while the content view is hidden, and put back on leaving.
 * The callback is told each switch.
 */
public class FullscreenChromeClient extends WebChromeClient {

    /**
     * Receives true on entering fullscreen and false on leaving it.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;

    /**
     * This is true between a show and the matching hide. videoView and videoViewCallback are only
     * set during that span.
     */
    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param activityNonVideoView the content hidden while a video is fullscreen
     * @param activityVideoView    the layout (hidden by default) that holds the fullscreen video
     * @param loadingView          shown while the video loads; may be null
     * @param webView              the web view this client is set on
     */
    public FullscreenChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the content's layout size, so the content comes back in place when the
        // video ends.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        // The view must be removed before the fields are cleared below, because videoView is the
        // only reference to it.
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // This tells the web view that the custom view is gone, so it can leave its fullscreen
            // state.
            videoViewCallback.onCustomViewHidden();
        }
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A given loading view is made visible and returned. Without one, the platform default is
        // used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }
}
