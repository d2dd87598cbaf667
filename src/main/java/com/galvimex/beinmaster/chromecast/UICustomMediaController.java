/*
 * Replaces the closed-caption button action of the cast media controller with opening the audio
 * track dialog. The click does nothing unless the remote client exists and has a media session,
 * and the activity is a FragmentActivity that can supply the support fragment manager.
 */
package com.galvimex.beinmaster.chromecast;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

/**
 * Customize the default Chromecast Media Controller to handle Audio/Closed Caption tracks
 */
public class UICustomMediaController extends UIMediaController {
    private Activity mActivity;

    /**
     * The activity is kept so the click handler can reach its fragment manager.
     */
    public UICustomMediaController(final Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected void onClosedCaptionClicked(View view) {
        RemoteMediaClient cli = getRemoteMediaClient();
        if (cli == null || !cli.hasMediaSession()) {
            return;
        }
        if (mActivity instanceof FragmentActivity) {
            DialogFragment dialog = AudioTrackerDialogFragment.newInstance();
            FragmentTransaction ft = ((FragmentActivity)mActivity).getSupportFragmentManager().beginTransaction();
            // A dialog still shown under the same tag is removed in the same transaction, so
            // repeated clicks leave only one dialog.
            Fragment prev = ((FragmentActivity)mActivity).getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
            if (prev != null) {
                ft.remove(prev);
            }
            MediaInfo info = cli.getMediaInfo();
            long[] activeTracks = cli.getMediaStatus().getActiveTrackIds();

            // show adds the dialog to the transaction and commits it, so the old dialog's removal
            // and the new one's addition take effect together.
            dialog.show(ft, "TRACKS_CHOOSER_DIALOG_TAG");
        }
    }



}
