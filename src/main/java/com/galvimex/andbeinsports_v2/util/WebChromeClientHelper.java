/*
 * Creates a fullscreen-aware chrome client for a WebView and adjusts the host activity's window
 * whenever the client reports entering or leaving fullscreen. Entering locks phones to landscape,
 * keeps the screen on and hides the system bars. Leaving clears those window flags, shows the bars
 * again and locks phones to portrait.
 */
package com.galvimex.andbeinsports_v2.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.helpers.AppHelper;

public class WebChromeClientHelper {

  @Nullable
  public static FullscreenChromeClient getChromeClient(WebView webView, final Activity webPlayerInterface) {
    // Returns null unless the activity implements FullscreenWebPlayerInterface, which supplies the
    // content view and video layout; callers must handle null.
    if (webPlayerInterface instanceof FullscreenWebPlayerInterface) {
      FullscreenChromeClient fullscreenChromeClient = new FullscreenChromeClient(((FullscreenWebPlayerInterface) webPlayerInterface).getContentView(),
          ((FullscreenWebPlayerInterface) webPlayerInterface).getVideoLayout(), null, webView);
      fullscreenChromeClient.setOnToggledFullscreen(new FullscreenChromeClient.ToggledFullscreenCallback() {
        @Override
        public void toggledFullscreen(boolean fullscreen) {
          if (fullscreen) {

            // Tablets keep their current orientation; only phones are forced.
            if (!AppHelper.isTablet()) {
              webPlayerInterface.setRequestedOrientation(
                  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Flags are changed on the window's current attributes and take effect only once
            // passed back through setAttributes.
            WindowManager.LayoutParams attrs = webPlayerInterface.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            webPlayerInterface.getWindow().setAttributes(attrs);
            // Bar-hiding flags apply only from Jelly Bean MR2 on. Immersive sticky lets a swipe
            // show the bars briefly before they hide again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
              webPlayerInterface.getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                      | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
          } else {

            // Leaving fullscreen requests portrait, not the orientation used before entering.
            if (!AppHelper.isTablet()) {
              webPlayerInterface.setRequestedOrientation(
                  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            WindowManager.LayoutParams attrs = webPlayerInterface.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            webPlayerInterface.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
              // Keeping just the layout flags brings the bars back while content stays laid out
              // behind them.
              webPlayerInterface.getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
          }
        }
      });

      return fullscreenChromeClient;
    }
    return null;
  }

}
