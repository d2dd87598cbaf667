/*
 * Wraps a track selector and a player to pin one renderer to a chosen format, or to drop that pin,
 * and to find the highest-resolution video format on offer. The renderer's groups come from the
 * selector's current mapped track info, so nothing works until tracks have been mapped; the video
 * renderer index comes from the player's renderer types. Overrides are applied only through a
 * DefaultTrackSelector's parameters.
 */
package com.melsaza.androidplayerview.exo.helper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Forces the player's track selector to one format of a renderer (a quality or an audio track),
 * or lets it choose again.
 */
public class TrackSelectionHelper {

    /**
     * The selector supplies the track mapping and the overrides; the player supplies the renderer
     * types.
     */
    private final MappingTrackSelector selector;
    private final SimpleExoPlayer player;

    public TrackSelectionHelper(MappingTrackSelector selector, SimpleExoPlayer player, ExoTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.player = player;
    }

    /**
     * Forces the given renderer to the track holding the format; a format the renderer hasn't got
     * (or null) clears the renderer's override.
     *
     * @param rendererIndex  index of the renderer in the player
     * @param selectedFormat the format to play
     */
    public void changeOvveride(int rendererIndex, @Nullable Format selectedFormat) {
        // Null until tracks have been mapped; an out-of-range renderer or a selector that is not a
        // DefaultTrackSelector leaves the parameters untouched.
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        if (info == null || rendererIndex < 0 || rendererIndex >= info.getRendererCount()
                || !(selector instanceof DefaultTrackSelector)) {
            return;
        }
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) selector;
        TrackGroupArray groups = info.getTrackGroups(rendererIndex);
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        // Clearing first means that a format that isn't found, or null, ends with no override, and
        // the selector chooses again.
        builder.clearSelectionOverrides(rendererIndex);
        if (selectedFormat != null) {
            for (int g = 0; g < groups.length; g++) {
                TrackGroup group = groups.get(g);
                for (int t = 0; t < group.length; t++) {
                    // The search runs group by group and the first track whose format equals the
                    // requested one wins.
                    if (selectedFormat.equals(group.getFormat(t))) {
                        // The override names group g and track t within this renderer's track
                        // group array and applies while the renderer has those groups.
                        builder.setSelectionOverride(rendererIndex, groups, new DefaultTrackSelector.SelectionOverride(g, t));
                        trackSelector.setParameters(builder);
                        return;
                    }
                }
            }
        }
        trackSelector.setParameters(builder);
    }

    /**
     * Forces the video renderer to the given format (null lets the selector choose).
     */
    public void changeVideoOverride(@Nullable Format format) {
        // An unset video index (-1) fails the range check, so without a video renderer this does
        // nothing.
        changeOvveride(getVideoRendererIndex(), format);
    }

    /**
     * The video format of the largest picture among the video renderer's tracks, or null.
     */
    @Nullable
    public Format getBestFormatByResolution() {
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        int rendererIndex = getVideoRendererIndex();
        if (info == null || rendererIndex < 0) {
            return null;
        }
        Format best = null;
        TrackGroupArray groups = info.getTrackGroups(rendererIndex);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                // Pixel counts are multiplied as long so that width times height cannot overflow
                // int; on a tie the earlier format stays, e.g. 1920x1080 (2073600) beats 1280x720
                // (921600).
                if (best == null || (long) format.width * format.height > (long) best.width * best.height) {
                    best = format;
                }
            }
        }
        return best;
    }

    private int getVideoRendererIndex() {
        // The first video renderer is taken; without one the result is C.INDEX_UNSET.
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }
}
