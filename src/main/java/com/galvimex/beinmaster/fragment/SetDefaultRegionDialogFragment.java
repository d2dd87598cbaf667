/*
 * Dialog fragment that shows an alert dialog with only the title "Choose your region" and no
 * buttons or items.
 */
package com.galvimex.beinmaster.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SetDefaultRegionDialogFragment extends DialogFragment {

    public static SetDefaultRegionDialogFragment newInstance() {
        // Created without arguments, so nothing needs restoring when the system recreates it.
        return new SetDefaultRegionDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Choose your region")
                .create();
    }
}
