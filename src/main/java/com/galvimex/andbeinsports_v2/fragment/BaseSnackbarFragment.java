/*
 * Shows or hides one long-duration Snackbar in the host activity's coordinator layout. The
 * Snackbar tells the user that content is loading and, when a time is stored, when it was last
 * updated. Subclasses call setSnackbarInfo with visible true to show it and false to hide it. The
 * field keeps the current Snackbar so the hide call can dismiss it. Both ad id getters return
 * null, so subclasses that don't override them supply no ad ids.
 */
package com.galvimex.andbeinsports_v2.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.smile.SmileApiManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.fragment.BaseAdsFragment;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public abstract class BaseSnackbarFragment extends BaseAdsFragment {
    private Snackbar mSnackbar;

    /**
     * Does nothing while the fragment has no activity. Showing replaces the field with a new
     * Snackbar without dismissing an earlier one. Hiding does nothing when no Snackbar is stored.
     */
    protected void setSnackbarInfo(final NavMenuComp navMenuComp, final boolean visible,
                                @NonNull final SmileApiManager.WorkerType workerType) {
        if (getActivity() != null) {
            if (visible) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(
                        R.id.parent_coordinator_layout);

                // If the activity has no view with this id, nothing is shown and the field keeps
                // its previous value.
                if (coordinatorLayout != null) {
                    StringBuilder message = new StringBuilder(getString(R.string.progress_loading));
                    String time = PreferenceHelper.getLastUpdateTime(workerType, navMenuComp);
                    // With a stored time of 10:32 the message reads "<loading text> <last update
                    // text> 10:32". An empty or null time leaves only the loading text.
                    if (!TextUtils.isEmpty(time)) {
                        message.append(" ")
                               .append(getString(R.string.last_update))
                               .append(" ")
                               .append(time);
                    }

                    mSnackbar = Snackbar.make(coordinatorLayout,
                            message.toString(), Snackbar.LENGTH_LONG);
                    View sbView = mSnackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbar_violet_transparent));
                    mSnackbar.show();
                }
            } else if (mSnackbar != null){
                mSnackbar.dismiss();
                // Cleared so that a second hide call is ignored.
                mSnackbar = null;
            }
        }
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }
}
