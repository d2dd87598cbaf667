/*
 * Adds a user-facing connectivity message to the base worker flow: when the inherited start yields
 * no bundle and the device is offline, a short toast is shown. Posting through a main-looper
 * Handler lets the toast appear even when start runs on a background thread.
 */
package com.galvimex.beinmaster.data.worker.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.helpers.ConnectionHelper;

public abstract class BeInBaseWorker extends BaseWorker {

	public static final String TAG = BeInBaseWorker.class.getSimpleName();

	public static final String JSON = "json";

	public BeInBaseWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(final Bundle extras) {

		Bundle bundle = super.start(extras);
		if (bundle == null && !ConnectionHelper.isConnected(mContext)) {

			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(mContext, mContext.getResources().getString(AppResources.StringResources.connexion_error), Toast.LENGTH_SHORT).show();
				}
			});
		}

		return bundle;
	}
}
