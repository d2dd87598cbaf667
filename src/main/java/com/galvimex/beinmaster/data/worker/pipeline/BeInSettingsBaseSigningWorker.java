/*
 * Base for signed pipeline workers. It reads the application's init settings once, in the
 * constructor, keeps them for subclasses, and takes the signing secret from a string resource.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.data.worker.base.BeInSigningBaseWorker;

public class BeInSettingsBaseSigningWorker extends BeInSigningBaseWorker  {
    /**
     * Shared with subclasses, which read pipeline URLs and Opta credentials from it.
     */
    protected Settings settings;

    public BeInSettingsBaseSigningWorker(Context context) {
        super(context);
        settings = ((MelsazaApplication) context.getApplicationContext()).getInit();
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        // Returns null, so a subclass that should put results in the bundle has to override this.
        return null;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return mContext.getString(AppResources.string.nsapi_secret);
    }
}
