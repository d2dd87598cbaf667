package com.galvimex.beinmaster.gcm;

import com.onesignal.NotificationExtenderService;
import com.onesignal.S;

public class NotificationExtenderBareBones extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(S notification) {
        // Returning false lets OneSignal display the notification normally, without changes or
        // suppression.
        return false;
    }
}
