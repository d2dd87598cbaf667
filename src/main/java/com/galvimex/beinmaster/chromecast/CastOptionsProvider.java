/*
 * Supplies the Cast framework's options, setting only the receiver application id. That id is
 * fetched from the application singleton each time the framework asks for options.
 */
package com.galvimex.beinmaster.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.galvimex.beinmaster.MelsazaApplication;

import java.util.List;

/**
 * The cast options the manifest names for CastContext: the receiver application of the user's
 * region, as the settings give it.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder()
                .setReceiverApplicationId(MelsazaApplication.getInstance().getChromecastAppId())
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers are offered beyond the framework's own.
        return null;
    }
}
