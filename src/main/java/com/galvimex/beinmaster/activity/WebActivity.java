/*
 * Gives subclasses a web page screen. initViews finds the WebView, lets initWebView configure it,
 * and only then calls loadData with the intent's EXTRA_SOURCE, so the configuration applies before
 * the first load. loadData either loads the URL or falls back to showMessage, which hides the
 * WebView and shows the text view instead.
 */
package com.galvimex.beinmaster.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.galvimex.beinmaster.R;

/**
 * Screen showing a web page in R.id.webView under the toolbar. Subclasses set the view up in
 * initWebView and load their page in loadData, which gets the intent's EXTRA_SOURCE (a URL).
 */
public abstract class WebActivity extends BaseToolBarActivity {

    public static final String EXTRA_SOURCE = "extra_source";

    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mWebView = findViewById(R.id.webView);
        initWebView();
        loadData(getIntent().getStringExtra(EXTRA_SOURCE));
    }

    protected void initWebView() {
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    /**
     * Loads the source as a URL; an empty source shows that the page is not available.
     */
    protected void loadData(String source) {
        if (TextUtils.isEmpty(source)) {
            showMessage(R.string.settings_page_not_available);
        } else {
            mWebView.loadUrl(source);
        }
    }

    /**
     * Shows a message in place of the page.
     */
    protected void showMessage(@StringRes int messageResId) {
        mWebView.setVisibility(View.GONE);
        final TextView message = findViewById(R.id.web_message);
        message.setText(messageResId);
        message.setVisibility(View.VISIBLE);
    }
}
