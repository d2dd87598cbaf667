package com.galvimex.beinmaster.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galvimex.beinmaster.data.worker.GetInitWorker;

public class ConfigService extends IntentService {

    public static void start(Context context) {
        context.startService(new Intent(context, ConfigService.class));
    }

    /**
     * Stops a load still running and starts a new one, so the settings are loaded again for the
     * region and language now chosen.
     */
    public static void reset(Context context) {
        context.stopService(new Intent(context, ConfigService.class));
        start(context);
    }

    public ConfigService() {
        super(ConfigService.class.getName());
    }

    /**
     * Runs on the IntentService worker thread, so the init request runs off the main thread. The
     * worker is started with no input bundle.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final GetInitWorker worker = new GetInitWorker(this);
        worker.start(null);
    }
}
