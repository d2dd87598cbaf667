/*
 * Handles incoming OneSignal pushes, and shows them with the app's own icons only when
 * notifications are enabled in preferences.
 */
package com.galvimex.andbeinsports_v2.gcm;

import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderBareBones extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(final OSNotificationReceivedResult receivedResult) {
        // The extender swaps in the app's small icon, uses the launcher bitmap as the large icon
        // and applies the icon_push color before the notification is displayed.
        if (PreferenceHelper.isNotification()) {
            // Set the app icons and color
            NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
            overrideSettings.extender = builder ->
                builder.setSmallIcon(R.drawable.ic_notifications_content)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.icon_push));

            // Display the notification with the overridden settings
            displayNotification(overrideSettings);
            return false;
        }
        // Reached only when notifications are disabled in preferences. In that case no
        // notification is built or displayed here.
        return true;
    }
}
