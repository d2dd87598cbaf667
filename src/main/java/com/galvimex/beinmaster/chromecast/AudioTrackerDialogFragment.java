/*
 * Dialog that lists the audio tracks of the media loaded on a cast receiver as radio buttons. Once
 * the layout is inflated, onViewCreated finds the radio group and fills it from the media status
 * of the current cast session, keeping only tracks of audio type. When nothing is casting or no
 * media info is loaded, no buttons are added and the group is left as the layout defines it.
 */
package com.galvimex.beinmaster.chromecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.galvimex.beinmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller to display available audio tracks to configure the playback accordingly.
 */
public class AudioTrackerDialogFragment extends DialogFragment {

    private RadioGroup mRadioGroup;

    /**
     * The arguments bundle is empty, because the dialog reads all its data from the shared cast
     * context when its view is created.
     */
    public static AudioTrackerDialogFragment newInstance() {
        AudioTrackerDialogFragment dialog = new AudioTrackerDialogFragment();
        final Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Must run after mRadioGroup is assigned, because it adds views to it; onViewCreated keeps
     * that order.
     */
    public void getDialogItems() {
        List<MediaTrack> audioTracks = new ArrayList<>();
        RadioButton s;
        CastContext mCastContext = null;

        mCastContext = CastContext.getSharedInstance(getActivity());
        // The current cast session is null when nothing is casting.
        CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
        // Without a session there is no remote client, so the null check below skips both loops.
        RemoteMediaClient cli = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (cli != null && cli.getMediaStatus().getMediaInfo() != null) {
            for (MediaTrack mt : cli.getMediaStatus().getMediaInfo().getMediaTracks()) {
                // Audio tracks are matched by their track type.
                if (mt.getType() == MediaTrack.TYPE_AUDIO) {
                    audioTracks.add(mt);
                }
            }
            // Buttons are labelled by their position in the filtered list, not by track id or
            // language: with three audio tracks they read Audio 0, Audio 1 and Audio 2.
            for (int i = 0; i < audioTracks.size(); i++) {
                s = new RadioButton(getActivity());
                s.setText("Audio " + i);
                mRadioGroup.addView(s);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_choose_audiotrack, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before getDialogItems so that the group exists when buttons are added to it.
        mRadioGroup = (RadioGroup) view.findViewById(R.id.audio_radio_group);
        getDialogItems();
    }

}
