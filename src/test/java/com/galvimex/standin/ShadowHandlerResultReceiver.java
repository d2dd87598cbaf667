/*
 * Reroutes ResultReceiver.send through reflection on the shadowed receiver: it reads the
 * framework's private mHandler field and calls the protected onReceiveResult, either in place or
 * as a Runnable posted to that Handler.
 */
package com.galvimex.standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ResultReceiver as on a device: send() hands the result to the receiver's Handler, so
 * onReceiveResult runs on that Handler's thread (the main thread for the app's request helpers),
 * and runs at once only for a receiver made without a Handler. Robolectric's own shadow calls
 * onReceiveResult at once on the sending thread (a worker's pool thread). Registered for every
 * Robolectric run in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(ResultReceiver.class)
public class ShadowHandlerResultReceiver {

    @RealObject
    private ResultReceiver realObject;

    @Implementation
    protected void send(final int resultCode, final Bundle resultData) {
        // Depends on the framework field being named mHandler; the Runnable captures the code and
        // Bundle as passed, so both reach onReceiveResult unchanged.
        final Handler handler = ReflectionHelpers.getField(realObject, "mHandler");
        final Runnable receive = () -> ReflectionHelpers.callInstanceMethod(realObject, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        if (handler == null) {
            receive.run();
        } else {
            // A posted result arrives only when that Handler's Looper works through its queue, so
            // a test sees it after that Looper runs, not when send returns.
            handler.post(receive);
        }
    }
}
