/*
 * Builds an untitled message dialog that offers to open the settings screen; the caller must call
 * show().
 */
package com.galvimex.andbeinsports_v2.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.activity.SettingsActivity;

public class AlertDialogHelper {
  public static AlertDialog getNotificationAlertDialog(final Context context, @StringRes int messageResId) {
    // Because setCancelable is false, back presses and outside taps cannot close it, so a button
    // must be pressed. Both buttons close it; only the positive one also calls
    // SettingsActivity.start.
    return new AlertDialog.Builder(context, R.style.AppAlertDialog_NoTitle).setMessage(messageResId).setCancelable(false)
        .setPositiveButton(R.string.tab_settings, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            SettingsActivity.start(context);
          }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
          }
        }).create();
  }
}
