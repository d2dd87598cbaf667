/*
 * Ties a WebView to a SwipeRefreshLayout: a pull reloads the page, and the spinner shows from each
 * page start until it finishes. The constructor installs both listeners, replacing any
 * WebViewClient or refresh listener set before.
 */
package com.galvimex.andbeinsports_v2.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WebViewUtils {
  WebView mWebView;
  SwipeRefreshLayout swipeRefreshLayout;

  public WebViewUtils(WebView mWebView, SwipeRefreshLayout swipeRefreshLayout) {
    this.mWebView = mWebView;
    this.swipeRefreshLayout = swipeRefreshLayout;


    this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });

    this.mWebView.setWebViewClient(new Callback());
  }

  public void loadUrl(String url) {
    mWebView.getSettings().setJavaScriptEnabled(true);
    this.mWebView.loadUrl(url);

  }

  private class Callback extends WebViewClient {
    /**
     * Returning false keeps every link loading inside this WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      swipeRefreshLayout.setRefreshing(true);
    }
  }

  /**
   * Returns false after stepping back in page history, so the press is consumed. It returns true
   * when there is no history, leaving the back press to the caller.
   */
  public boolean onBackPressed() {
    if (this.mWebView.canGoBack()) {
      this.mWebView.goBack();
      return false;
    } else {
      return true;
    }
  }

  public void refresh() {
    this.mWebView.reload();
  }
}
