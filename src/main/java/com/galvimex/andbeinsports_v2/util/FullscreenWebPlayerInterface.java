/*
 * Exposes a video container ViewGroup and a content View to callers.
 */
package com.galvimex.andbeinsports_v2.util;

import android.view.View;
import android.view.ViewGroup;

public interface FullscreenWebPlayerInterface {

    ViewGroup getVideoLayout();

    View getContentView();
}
