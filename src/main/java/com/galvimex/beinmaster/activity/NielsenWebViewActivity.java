/*
 * Shows a fixed Nielsen opt-out page in the inherited WebView and keeps each navigation inside it.
 * initWebView configures the view and attaches MonitorWebView, and loadData then loads
 * NIELSEN_URL. MonitorWebView passes URLs containing "nielsen" to NielsenManager.setOptOutUrl. The
 * back key walks back through the page history before it closes the screen.
 */
package com.galvimex.beinmaster.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvimex.beinmaster.analitycs.NielsenManager;

/**
 * Presenting webview of the Nielsen opt-out page
 */
public class NielsenWebViewActivity extends WebActivity {


    public static final String NIELSEN_URL = "https://priv-policy.imrworldwide.com/priv/mobile/us/en/optout.html";

    public static void start (Context context) {
        context.startActivity(new Intent(context, NielsenWebViewActivity.class));
    }

    @Override
    protected void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with overview mode and wide viewport below, a scale of 1 lets the WebView fit
        // the whole page to the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Without this client the WebView could hand link clicks to an external browser, and the
        // opt-out URLs would never reach NielsenManager.
        mWebView.setWebViewClient(new MonitorWebView());

        mWebView.setWebChromeClient(
                new WebChromeClient());
    }

    @Override
    protected void loadData (String source) {
        // The source argument is ignored, so this screen always loads the same page, whatever the
        // caller passes.
        mWebView.loadUrl(NIELSEN_URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through WebView history and closes the screen only when there is
        // none left; either way the key is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MonitorWebView extends WebViewClient {
        private ProgressDialog dialog;

        /**
         * Safe to call repeatedly: the dialog field is cleared, so a second call finds null and
         * does nothing.
         */
        public void cancelDialog() {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("zzzChromecast", "FINISHED LOADING: " + url);
            cancelDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("zzzChromecast", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load the URL itself after it has been forwarded.
            if (url != null && url.contains("nielsen")) {
                NielsenManager.getInstance().setOptOutUrl(url);
                return false;
            }
            // A null URL opens a progress dialog and consumes the load; the dialog is cancelled by
            // the next onPageFinished.
            if (url == null) {
                dialog = ProgressDialog.show(NielsenWebViewActivity.this, "OptOut",
                        "Loading...");
                return true;
            }
            return false;
        }
    }
}
