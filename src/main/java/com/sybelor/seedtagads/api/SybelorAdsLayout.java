package com.sybelor.seedtagads.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q0.h_2;
import q0.i_2;

import model.AdSize;
import model.AdSlot;

import bidding.BidResponse;

import res.R;

import util.AdCallback;
import util.AdEventListener;
import util.AdUtils;
import util.AdView;
import util.AdViewUtils;
import util.JavascriptBridge;
import util.ViewabilityTask;

public final class SybelorAdsLayout extends RelativeLayout {
    /**
     * Helper attributes to manage the different image/video adunits formats.
     */
    boolean isInscreenAdunit = false;
    int inScreenHeight = 150;
    boolean isInArticleAdunit = false;
    boolean isValidAdunit = true;
    /** OMSDK ad session object. */
    private q0.b adSession = null;
    /** Server's ad response object in String format. */
    private String adResponse = null;
    /** AdSlot object: represents an adunit with certain size. */
    private AdSlot adunit = null;
    /** Configuration sent to the ad: OS, device, SDK version and event chunk. */
    private String adConfig = null;
    /** Different type of creative based on the product, needed to differentiate banner and video.*/
    private String productType = null;
    /** Ad type.*/
    private String adType = null;
    /** Adunit visibility ratio.*/
    private double percentageVisible = 0.5;
    /** Whether the user is touching the element.*/
    private boolean hovered = false;
    /** Indicates if the adunit will have refresh.*/
    private boolean canRefresh = false;
    /** Set when the view is detached to stop the refresh loop.*/
    private boolean destroyRefreshLoop = false;
    /** Refresh counter.*/
    private int refreshCount = 0;
    /** Whether the next request is the first one.*/
    private boolean firstRequest = true;
    /** LayoutInflater for the context of this layout.*/
    private LayoutInflater mInflater;
    private Context mContext;
    /** Identifier for the WebView that holds the ad.*/
    private int newId;
    /** Custom object listener for the user to capture ad events.*/
    private AdEventListener listener;
    /** First child of the layout, used as anchor for the ad.*/
    private View mImageView;
    /** WebView that renders the ad inside the container.*/
    private WebView webView;
    /** The viewability task this layout registered, stopped alone when its ad goes. */
    private AdView viewabilityTask;
    /** View whose tree observer holds the current scroll listener.*/
    private View scrollObservedView;
    /** Scroll listener currently registered for this layout.*/
    private ViewTreeObserver.OnScrollChangedListener scrollObserver;

    private void replaceScrollListener(View v, ViewTreeObserver.OnScrollChangedListener l) {
        removeScrollListener();
        scrollObservedView = v;
        scrollObserver = l;
        v.getViewTreeObserver().addOnScrollChangedListener(l);
    }

    private void removeScrollListener() {
        if (scrollObservedView != null && scrollObserver != null) {
            scrollObservedView.getViewTreeObserver().removeOnScrollChangedListener(scrollObserver);
        }
        scrollObservedView = null;
        scrollObserver = null;
    }

    public SybelorAdsLayout(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public SybelorAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public SybelorAdsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SybelorAdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * This method adds an ImageView child to this layout, sized like the layout and aligned to its bottom.
     */
    private void addImageViewChild() {
        ImageView im = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getLayoutParams().width, this.getLayoutParams().height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        im.setLayoutParams(lp);
        this.addView(im);
    }

    /**
     * Finishes the ad session, loads an empty page and removes and destroys the webView.
     */
    private void cleanWebView() {
        if (adSession != null) {
            adSession.b();
            adSession = null;
        }
        // Blank page is loaded before destroy so the creative stops running scripts and media.
        webView.loadUrl("about:blank");
        webView.onStartTemporaryDetach();
        // Assumes the WebView is the second child, after the anchor at index 0.
        this.removeView(this.getChildAt(1));
        webView.destroy();
        webView = null;
    }

    /**
     * Removes the ad WebView from this layout and finishes the ad session.
     */
    private void destroyAd() {
        // Does nothing unless the WebView is still attached, so calling it twice, from detach and
        // from the ad's destroy, is harmless.
        if (this.findViewById(newId) != null) {
            if (viewabilityTask != null) {
                viewabilityTask.destroy();
                AdsViewRegistry.activeViews.remove(viewabilityTask);
            }
            if (adSession != null) {
                adSession.b();
                adSession = null;
            }
            this.removeView(findViewById(newId));
            // In-screen and in-article layouts stop taking clicks once their ad is gone.
            if (this.isInscreenAdunit || this.isInArticleAdunit) {
                this.setClickable(false);
                AdViewUtils.clear(this);
            }
        }
    }

    /**
     * It enforces the layout position to the bottom of the root view. It's linked to in-screen adunit definition.
     */
    private void forceInscreenPosition() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inScreenHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(lp);
    }

    /**
     * A correct ad needs no more than one child.
     * @return True if it has more than one child.
     */
    private boolean hasMoreThanOneChild() {
        return this.getChildCount() > 1;
    }

    /**
     * A bridge event from the ad disables refreshing.
     */
    private void manageBridgeEvent() {
        this.canRefresh = false;
    }

    /**
     * Make sure to dispatch a JSON object via the notifyEvent callback when one of the properties change. The properties to be part of this event are:
     *  - hovered: Whether the slot is being hovered by the user.
     *  - percentageVisible: The visible portion of the slot.
     *  - taggedWidth: The width of the slot.
     *  - taggedHeight: The height of the slot.
     */
    private void notifyStateChange() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONObject restOfEvent = new JSONObject();
                try {
                    restOfEvent.put("percentageVisible", percentageVisible);
                    restOfEvent.put("taggedWidth", adunit.b());
                    restOfEvent.put("taggedHeight", adunit.e());
                    restOfEvent.put("hovered", hovered);
                    sendMessage(getContext().getString(R.string.notifyEvent), restOfEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Custom layout style setup given the adunit settings.
     * @param jsonRules JSON containing layout style parameters like width and height.
     */
    private void resizeWindow(String jsonRules) {
        percentageVisible = getVisiblePercentage(mImageView.getRootView(), webView);
        View v = this.findViewById(newId);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            try {
                JSONObject set = new JSONObject(jsonRules);
                JSONArray w = set.getJSONArray("width");
                JSONArray h = set.getJSONArray("height");
                JSONArray r = set.getJSONArray("rules");
                Integer width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (w.get(0).equals("Px")) {
                    // JSON numbers are read with getInt, so a fractional pixel value is truncated.
                    width = AdUtils.toPixels(w.getInt(1));
                }
                Integer height = adunit.e();
                // In-screen height ignores the ad's request and stays at the fixed 100 or 150 dp
                // size.
                if (!isInscreenAdunit) {
                    if (h.get(0).equals("Px")) {
                        height = AdUtils.toPixels(h.getInt(1));
                    }
                } else {
                    if (inScreenHeight == 100) {
                        height = AdUtils.toDevicePixels(100, getContext());
                    } else if (inScreenHeight == 150) {
                        height = AdUtils.toDevicePixels(150, getContext());
                    }
                }
                lp = new RelativeLayout.LayoutParams(width, height);
                if (mImageView != null) {
                    // In-screen ads pin to the parent bottom whatever rule is sent; other ads
                    // align to the anchor with each named rule, and unknown names are ignored.
                    for (int i = 0; i < r.length(); i++) {
                        String rule = (String) r.getJSONArray(i).get(0);
                        if (isInscreenAdunit) {
                            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            if (rule.equals("AlignBottom")) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_BOTTOM, mImageView.getId());
                            }
                            if (rule.equals("AlignRight")) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_RIGHT, mImageView.getId());
                            }
                            if (rule.equals("AlignBaseline")) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_BASELINE, mImageView.getId());
                            }
                            if (rule.equals("AlignTop")) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_TOP, mImageView.getId());
                            }
                            if (rule.equals("AlignLeft")) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_LEFT, mImageView.getId());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In-article ads keep their own size; only the session is updated.
            if (!isInArticleAdunit) {
                this.findViewById(newId).setLayoutParams(lp);
            }
            // The session is told about the WebView again after each resize.
            if (adSession != null) {
                adSession.c(webView);
            }
        }
    }

    /**
     * It gives the layout a height depending on the adunit size.
     * @param size AdSize object.
     * @return Height of the layout with which a good ad scale can be rendered.
     */
    private int selectInScreenSize(AdSize size) {
        switch (size) {
            // Every size other than SMALL gets the taller 150 dp slot.
            case SMALL: return 100;
            default: return 150;
        }
    }

    /**
     * Feature that enables the element to receive touch and hover effects by the user.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void setUpHoverAndCLick() {
        mImageView.setClickable(false);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageView.performClick();
            }
        });

        // Keeps notifying the state while the user touches the element.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                notifyStateChange();
                mImageView.post(this);
            }
        };

        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hovered = true;
                        mImageView.post(r);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hovered = false;
                        mImageView.removeCallbacks(r);
                        break;
                }
                // Returning false lets the press reach the click listener, so a tap is still
                // forwarded to mImageView.
                return false;
            }
        });
    }

    /**
     * Starts viewability tracking and notifies the listener when the ad becomes viewable.
     */
    private void setViewabilityListener() {
        // Video needs 50% visible for 2 seconds, display for 1, before the viewable callback
        // fires.
        if (productType.equals("video")) {
            AdsViewRegistry.registerAndStart(viewabilityTask = new ViewabilityTask(50, 2, new Callable<Void>() {
                @Override
                public Void call() {
                    if (listener != null) {
                        listener.onVideoViewable();
                    }
                    return null;
                }
            }, mImageView.getRootView(), webView, this.getContext()));
        } else {
            AdsViewRegistry.registerAndStart(viewabilityTask = new ViewabilityTask(50, 1, new Callable<Void>() {
                @Override
                public Void call() {
                    if (listener != null) {
                        listener.onViewable();
                    }
                    return null;
                }
            }, mImageView.getRootView(), webView, this.getContext()));
        }
    }

    /**
     * Stop the refresh callback.
     */
    private void stopRefreshLoop() {
        this.destroyRefreshLoop = true;
    }

    /**
     * Boolean that indicates if the adunit has refresh capabilities or not.
     * @return True if can refresh.
     */
    public boolean canRefresh() {
        return this.canRefresh;
    }

    /**
     * Enables refreshing when the adunit allows it and the creative is not a video.
     */
    public void canRefreshByDefault() {
        // Requires adunit to be set; a null adunit throws here.
        if (this.getAdunit().i() && this.getProductType() != null && !this.getProductType().equals("video")) {
            this.canRefresh = true;
        }
    }

    /**
     * Count the refresh.
     */
    void countRefresh() {
        refreshCount = refreshCount + 1;
    }

    /**
     * Whether the refresh loop must stop.
     * @return True if refresh must be stopped.
     */
    public boolean destroyRefreshLoop() {
        return destroyRefreshLoop;
    }

    /**
     * Getter for the object that represents the adunit settings from the server.
     * @return AdSlot object.
     */
    public AdSlot getAdunit() {
        return adunit;
    }

    /**
     * Method to send a message to a particular WebView using PostMessage JS API.
     * @param value Value to put into the message.
     * @return The formatted string with the data that will popup in the WebView.
     */
    String getPostMessage(String value) {
        return "sendPostMessage('bridge://" + value + "');";
    }

    /**
     * It returns the type of creative.
     * @return String with the type of creative.
     */
    public String getProductType() {
        return this.productType;
    }

    /**
     * Indicates the number of refresh has been done with a specific ad unit.
     * @return The refresh count.
     */
    public int getRefreshCount() {
        return this.refreshCount;
    }

    /**
     * Get the adunit view percentage that can be seen by the user on the screen.
     * @param parent Root view of the adunit; it must be attached.
     * @param webView View object where the ad is going to be drawn.
     * @return The percentage -between 0 and 1- that expresses the visibility ratio.
     */
    double getVisiblePercentage(@Nullable final View parent, @Nullable final View webView){
        final Rect parentViewRect = new Rect();

        // parent is dereferenced after the webView checks, so a null parent with a visible webView
        // throws; callers pass mImageView.getRootView(), which is never null once mImageView is
        // set.
        if (webView == null || webView.getVisibility() != VISIBLE || parent.getParent() == null) {
            return 0.0;
        }

        if (!webView.getGlobalVisibleRect(parentViewRect)) {
            return 0.0;
        }

        // Despite the names, these are the height and width of the on-screen part of the webView;
        // their product is the visible area.
        long visibleWidth = parentViewRect.height();
        long maxWidth = parentViewRect.width();

        long visibleArea = visibleWidth*maxWidth;
        // Widened to long before multiplying so large views do not overflow int. Example: 1080x600
        // full size with 1080x300 on screen gives 324000/648000 = 0.5.
        long area = (long)webView.getHeight()*webView.getWidth();

        // A view not yet laid out has zero width or height; returning 0 here avoids dividing by
        // zero.
        if (area <= 0) {
            return 0.0;
        }

        return visibleArea/(double)area;
    }

    /**
     * Method that initializes and renders the ad.
     */
    void insertAd() {
        // A repeated insert first tears down the previous WebView and ad session so only one
        // WebView stays at child index 1.
        if (webView != null) {
            cleanWebView();
        }
        // The first child is the anchor the ad aligns to; it must be in place before the callback
        // runs setScrollListener and setUpHoverAndCLick, which dereference it.
        mImageView = this.getChildAt(0);
        // More than one child logs an error and loads nothing, so the layout must hold only the
        // anchor view at this point.
        if (this.hasMoreThanOneChild()) {
            Log.println(Log.ERROR, "ERROR ADKIT ADS", "The SybelorAdsLayout component can only have one child with the image to place the ad.");
        } else {
            ViewGroup.LayoutParams lps = this.getLayoutParams();
            // Inline adunits wrap the WebView's height; in-screen ones get a fixed 100 or 150 dp
            // converted to device pixels.
            if (!isInscreenAdunit) {
                lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (inScreenHeight == 100) {
                    lps.height = AdUtils.toDevicePixels(100, getContext());
                } else if (inScreenHeight == 150) {
                    lps.height = AdUtils.toDevicePixels(150, getContext());
                }
            }
            SybelorAds.loadAd(new AdCallback<BidResponse, Void>() {
                @Override
                public Void onResult(BidResponse result) {
                    // Runs only once the manager reports ready; the scroll listener is set up
                    // before the WebView exists, so its callbacks must tolerate a null webView.
                    setScrollListener(null);
                    setUpHoverAndCLick();
                    paintAd(result);
                    canRefreshByDefault();
                    return null;
                }
            });
        }
    }

    /**
     * Return if the ad is the first time request or not.
     * @return TRUE if is the first time request.
     */
    public boolean isFirstRequest() {
        return this.firstRequest;
    }

    /**
     * Stops refreshing and removes the ad when the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopRefreshLoop();
        destroyAd();
        removeScrollListener();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Counts the refresh and starts the ad session once the ad reports an impression.
     */
    void onImpression() {
        // The refresh is counted on every impression, even when a session already exists and the
        // method returns early.
        this.getAdunit().j().countRefresh();
        try {
            // Only one session is created per WebView; later impressions do not start another.
            if (adSession != null) {
                return;
            }
            q0.d_2 partner = q0.d_2.a(AdsManager.JS_OMID_CODE, webView, null, "");
            // Display ads report their impression and load events natively right away; video
            // leaves those events to the creative's JavaScript.
            if (!this.getProductType().equals("video")) {
                q0.c_2 config = q0.c_2.a(q0.f_2.HTML_DISPLAY, h_2.BEGIN_TO_RENDER, i_2.NATIVE, i_2.NONE, false);
                adSession = q0.b.a(config, partner);
                adSession.c(webView);
                adSession.d();
                q0.a_2 adEvents = q0.a_2.a(adSession);
                adEvents.c();
                adEvents.b();
            } else {
                q0.c_2 config = q0.c_2.a(q0.f_2.DEFINED_BY_JAVASCRIPT, h_2.DEFINED_BY_JAVASCRIPT, i_2.JAVASCRIPT, i_2.JAVASCRIPT, false);
                adSession = q0.b.a(config, partner);
                adSession.c(webView);
                adSession.d();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        stopRefreshLoop();
        destroyAd();
        super.onStartTemporaryDetach();
    }

    /**
     * It adds the ad to the layout.
     * @param ad Bid response object.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    void paintAd(final BidResponse ad) {
        if (webView == null) {
            webView = new WebView(mContext);
            // API 21 is needed for Context.getDrawable.
            if (SybelorAds.isEnabled() && Build.VERSION.SDK_INT >= 21) {
                webView.setBackground(mContext.getDrawable(R.drawable.transparent));
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    // A tiny blank poster replaces the default video poster shown before playback
                    // starts.
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                // Every navigation opens in an external browsable activity and the WebView never
                // loads it itself; returning true holds even for empty URLs.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && !url.equals("")) {
                        Context context = mContext;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // NEW_TASK is required when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.println(Log.ERROR, getContext().getString(R.string.app_name), e.getMessage() + getContext().getString(R.string.no_intent_support) + url);
                        }
                    }
                    return true;
                }
                public void onPageFinished(WebView view, String url) {
                }
            });
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.addJavascriptInterface(new JavascriptBridge(mContext) {
                /**
                 * It notifies the ad has been removed from screen. Per context of execution: Triggered by the ad.
                 */
                @JavascriptInterface
                public void destroy() {
                    // Bridge methods run on a WebView background thread, so view work is posted to
                    // the UI thread; listener callbacks below run on that background thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            destroyAd();
                        }
                    });
                    if (listener != null) {
                        listener.onDestroy();
                    }
                }
                /**
                 * It sends the ad object to be printed. Per context of execution: Triggered by the ad.
                 */
                @JavascriptInterface
                public void getAd() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray arr = new JSONArray(adResponse);
                                sendMessage(getContext().getString(R.string.getAd), arr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (listener != null) {
                        listener.onGetAd();
                    }
                }
                /**
                 * It sends the config with the app context and current environment. Triggered by the ad.
                 */
                @JavascriptInterface
                public void getConfig() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(getContext().getString(R.string.getConfig), adConfig);
                        }
                    });
                }
                /**
                 * It sends the name of the adunit that renders the ad. Triggered by the ad.
                 */
                @JavascriptInterface
                public void getName() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String name = getAdunit().a();
                            sendMessage(getContext().getString(R.string.getName), name);
                        }
                    });
                }
                /**
                 * It sends the placement type of the adunit. Per context of execution: Triggered by the ad.
                 */
                @JavascriptInterface
                public void getPlacementType() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(getContext().getString(R.string.getPlacementType), getAdunit().m());
                        }
                    });
                }
                /**
                 * It notifies the adunit the user needs to know some properties about the ad inner state.
                 * Per context of execution: Triggered by the ad.
                 */
                @JavascriptInterface
                public void getState() {
                    notifyStateChange();
                }
                /**
                 * It notifies the ad has been painted on the screen. Per context of execution: Triggered by the ad.
                 */
                @JavascriptInterface
                public void impression() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            onImpression();
                        }
                    });
                    if (listener != null) {
                        listener.onImpression();
                    }
                    // Called from the bridge thread, unlike onImpression, which is posted.
                    setViewabilityListener();
                }
                /**
                 * Handles a bridge event, which disables refreshing. Per context of execution: Triggered by the ad.
                 * @param message String container.
                 */
                @JavascriptInterface
                public void onBridgeEvent(String message) {
                    manageBridgeEvent();
                }
                /**
                 * Resize the container. Per context of execution: Triggered by the ad.
                 * @param rules The properties of the desired new container size.
                 */
                @JavascriptInterface
                public void resize(final String rules) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            resizeWindow(rules);
                        }
                    });
                    if (listener != null) {
                        listener.onResize();
                    }
                }
            }, getContext().getString(R.string.mobileApp));
            webView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Drag gestures are consumed so the WebView itself never scrolls; taps still
                    // reach it.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
            RelativeLayout.LayoutParams wbLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adunit.e());
            if (mImageView != null) {
                wbLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImageView.getId());
            }
            newId = ViewCompat.generateViewId();
            webView.setId(newId);
            this.addView(webView, wbLayoutParams);
        }
        // Loading is posted so it happens after the WebView has been added and attached.
        webView.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void run() {
                webView.loadUrl("https://config.adkit.example/omid/bridge/index.html");
            }
        });
    }

    /**
     * Generate and send a message to a target WebView.
     * @param event String trigger describing what type of callback is.
     * @param data Generic object to be pasted into the message after a parse into String format.
     */
    void sendMessage(String event, Object data) {
        JSONObject contentOfEvent = new JSONObject();
        try {
            contentOfEvent.put(getContext().getString(R.string.event), event);
            // Base64 keeps quotes and newlines in the payload from breaking the JS string literal;
            // DEFAULT inserts line breaks every 76 chars, hence the strip below.
            String baseContent = Base64.encodeToString(data.toString().getBytes(), Base64.DEFAULT);
            baseContent = baseContent.replaceAll("\n", "");
            contentOfEvent.put(getContext().getString(R.string.content), baseContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // evaluateJavascript exists from API 19; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String value = getPostMessage(contentOfEvent.toString());
            webView.evaluateJavascript(value, null);
        } else {
            String value = "javascript: " + getPostMessage(contentOfEvent.toString());
            webView.loadUrl(value);
        }
    }

    /**
     * Builds the config sent to the ad with the OS, device and SDK version.
     * @param json Event chunk to include in the config.
     */
    public void setAdConfig(String json) {
        // json is inserted raw inside quotes, so it must contain no unescaped quotes or the config
        // string is not valid JSON.
        adConfig = "{\"os\": \"" + AdUtils.getOs() + "\", \"device\": \"" + AdUtils.getDevice() + "\", \"version\": " + AdUtils.getVersion() + ", \"eventChunk\":\"" + json + "\"}";
    }

    /**
     * Setter for the server ad response.
     * @param adResponse String with the server response object.
     */
    public void setAdResponse(String adResponse) {
        this.adResponse = adResponse;
    }

    /**
     * Setter for the AdSlot object that identifies an ad-unit placement.
     * @param adunit Server response adunit object.
     */
    public void setAdunit(AdSlot adunit) {
        this.adunit = adunit;
    }

    /**
     * Name an object implementation with callbacks as a listener.
     * @param listener Behavior subscription.
     */
    public void setCustomObjectListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Setter to configure the refresh loop mechanism.
     * @param firstRequest Indicates the first repeating time is pending to do.
     */
    public void setFirstRequest(boolean firstRequest) {
        this.firstRequest = firstRequest;
    }

    /**
     * Configure the current adunit as an in Article adunit.
     */
    public void setInArticleAdunit() {
        // These setters work only on an empty layout, before insertAd; otherwise the unit is
        // marked invalid and no anchor is added.
        if (this.getChildCount() == 0) {
            this.isInArticleAdunit = true;
            addImageViewChild();
        } else {
            this.isValidAdunit = false;
        }
    }

    /**
     * Configure the adunit as an in screen adunit of the given size.
     * @param inscreenAdunitSize AdSize enum object.
     */
    public void setInscreenAdunit(AdSize inscreenAdunitSize) {
        if (this.getChildCount() == 0) {
            this.isInscreenAdunit = true;
            inScreenHeight = selectInScreenSize(inscreenAdunitSize);
            forceInscreenPosition();
            addImageViewChild();
        } else {
            this.isValidAdunit = false;
        }
    }

    /**
     * Set the type of creative.
     * @param productType String container.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Get a reference to the scroll parent of the adunit.
     * @param scrollingParent The most affected parent by the scrolling events; when null, the first scrolling ancestor is used.
     */
    public void setScrollListener(@Nullable final View scrollingParent) {
        // With a null argument the instanceof checks are all false, so this branch runs exactly
        // when scrollingParent is null and searches upward from mImageView's parent.
        if (scrollingParent == null && !(scrollingParent instanceof ScrollView) && !(scrollingParent instanceof ScrollingView) && !(scrollingParent instanceof ListView)) {
            View v = (View) mImageView.getParent();
            // Stops at the first ScrollView, ListView or ScrollingView ancestor, so only one
            // scroll listener is added per call; if none is found, no listener is added.
            while (v != null) {
                if (v instanceof ScrollView) {
                    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            percentageVisible = getVisiblePercentage(mImageView.getRootView(), webView);
                            notifyStateChange();
                        }
                    };
                    // Every scroll recomputes visibility and pushes the new state to the ad; each
                    // call to this method replaces the listener added by the previous call.
                    replaceScrollListener(v, scrollListener);
                    break;
                }
                if (v instanceof ListView) {
                    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            percentageVisible = getVisiblePercentage(mImageView.getRootView(), webView);
                            notifyStateChange();
                        }
                    };
                    replaceScrollListener(v, scrollListener);
                    break;
                } else if (v instanceof ScrollingView) {
                    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            percentageVisible = getVisiblePercentage(mImageView.getRootView(), webView);
                            notifyStateChange();
                        }
                    };
                    replaceScrollListener(v, scrollListener);
                    break;
                }
                // The root's parent is not a ViewGroup, so the walk ends there instead of casting
                // a non-View parent.
                if (!(v.getParent() instanceof ViewGroup)) {
                    break;
                }
                v = (View) v.getParent();
            }
        } else if (scrollingParent instanceof ScrollView || scrollingParent instanceof ListView || scrollingParent instanceof ScrollingView) {
            ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    percentageVisible = getVisiblePercentage(mImageView.getRootView(), webView);
                    notifyStateChange();
                }
            };
            replaceScrollListener(scrollingParent, scrollListener);
        }

    }

    /**
     * Configure the adunit with the default in screen size.
     */
    public void setInscreenAdunit() {
        if (this.getChildCount() == 0) {
            this.isInscreenAdunit = true;
            inScreenHeight = 150;
            forceInscreenPosition();
            addImageViewChild();
        } else {
            this.isValidAdunit = false;
        }
    }
}
