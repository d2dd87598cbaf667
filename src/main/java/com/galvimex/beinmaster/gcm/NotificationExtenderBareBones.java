/*
 * Lets OneSignal process incoming notifications without changing them, so they keep the library's
 * default handling.
 */
package com.galvimex.beinmaster.gcm;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderBareBones extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        // Returning false tells OneSignal this code did not handle the notification, so normal
        // display proceeds.
        return false;
    }
}
