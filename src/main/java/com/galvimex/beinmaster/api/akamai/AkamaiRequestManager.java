/*
 * Requests the server time through BeinApi's AkamaiApiManager. It stores the device clock minus
 * that time, in seconds, as the offset in PreferenceHelper, then notifies the optional listener on
 * the main thread. Each request's subscription is held in mDisposables until clearDisposable runs.
 */
package com.galvimex.beinmaster.api.akamai;

import android.text.TextUtils;

import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

public class AkamaiRequestManager {

    private static AkamaiRequestManager instance;

    /**
     * Lazily creates one shared instance, without locking.
     */
    public static AkamaiRequestManager getInstance() {
        if (instance == null) {
            instance = new AkamaiRequestManager();
        }
        return instance;
    }

    public final CompositeDisposable mDisposables = new CompositeDisposable();

    public void clearDisposable() {
        // clear disposes pending requests, so their listener callbacks will not fire, and leaves
        // the container usable for later calls.
        mDisposables.clear();
    }

    public void getAkamaiTime(AkamaiListener listener) {
        mDisposables.add(BeinApi.getAkamaiApiManager().getAkamaiTime()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String serverTime) {
                        // An empty body, an unparsable number, or a value of zero or less leaves
                        // the stored offset unchanged. The listener still receives onSuccess in
                        // all these cases.
                        if (!TextUtils.isEmpty(serverTime)) {
                            long time = 0;
                            try {
                                time = Long.valueOf(serverTime);
                            } catch (Exception e) {
                                // malformed server time is ignored
                            }
                            if (time > 0) {
                                // The body is treated as whole seconds and compared with device
                                // seconds. For example, a device at 1000 and a server at 990 store
                                // an offset of 10, so a positive offset means the device clock is
                                // ahead.
                                long clientTime = System.currentTimeMillis() / 1000;
                                PreferenceHelper.setAkamaiOffset(clientTime - time);
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }));
    }

    public interface AkamaiListener {
        void onSuccess();
        void onError();
    }
}
