/*
 * Media route action provider whose cast button icon is tinted with a colour resource, app_violet
 * by default. The button is tinted both when the provider creates it and each time it is fetched
 * through getMediaRouteButton: the default icon is read from the MediaRouter theme, tinted, given
 * the button's state and set as its remote indicator. A colour set with setColorRes only reaches
 * buttons tinted after the call.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import com.galvimex.beinmaster.R;

public class CustomMediaRouteActionProvider extends MediaRouteActionProvider {

    /**
     * Colour resource applied on the next tint; setColorRes changes it.
     */
    private int mColorRes = R.color.app_violet;

    public CustomMediaRouteActionProvider(Context context) {
        super(context);
    }

    private void colorWorkaroundForCastIcon(MediaRouteButton button) {
        // getMediaRouteButton returns null until the button has been created, so there is nothing
        // to tint yet.
        if (button == null) {
            return;
        }

        // resolve the default cast icon from the MediaRouter theme and tint it
        TypedArray a = new ContextThemeWrapper(getContext(), androidx.mediarouter.R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton,
                        androidx.mediarouter.R.attr.mediaRouteButtonStyle, 0);
        Drawable d = a.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        // The typed array is recycled right after reading; the drawable obtained from it stays
        // usable.
        a.recycle();

        DrawableCompat.setTint(d, getContext().getResources().getColor(mColorRes));
        // Copies the button's current drawable state so the new icon shows the same state as the
        // one it replaces.
        d.setState(button.getDrawableState());
        button.setRemoteIndicatorDrawable(d);
    }

    @Nullable
    @Override
    public MediaRouteButton getMediaRouteButton() {
        MediaRouteButton button = super.getMediaRouteButton();
        colorWorkaroundForCastIcon(button);
        return button;
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        MediaRouteButton button = super.onCreateMediaRouteButton();
        colorWorkaroundForCastIcon(button);
        return button;
    }

    public void setColorRes(int colorRes) {
        mColorRes = colorRes;
    }
}
