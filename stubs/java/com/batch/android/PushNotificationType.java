// Stand-in for the Batch SDK's notification display types (com.batch.android.PushNotificationType).
package com.batch.android;

public enum PushNotificationType {
    NONE,
    SOUND,
    VIBRATE,
    LIGHTS,
    ALERT
}
