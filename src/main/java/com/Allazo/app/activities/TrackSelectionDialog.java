/*
 * Builds a list dialog from the track selector's current mapped track info, with rows only for
 * renderers that play video, audio or text and have at least one track group. Each such renderer
 * gets an automatic row followed by one row per track. A parallel list of int triples records the
 * renderer, group and track behind every row. Tapping a row either clears that renderer's
 * overrides or pins it to the one track, then writes the rebuilt parameters back to the selector.
 * The dialog relies on the selector and dismiss listener that createForTrackSelector stores, and
 * willHaveContent lets a caller check first whether any row would exist.
 */
package com.Allazo.app.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.Allazo.app.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the video, audio and text tracks of the player's current media. Choosing a track, or the
 * automatic choice of its kind, sets the track selector's parameters to that selection.
 */
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Set by createForTrackSelector and read both when the rows are built and when a row's choice
     * is applied.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Invoked from onDismiss after the fragment's own dismissal handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Uses the same isListed test as onCreateDialog, so true means the dialog will have at least
     * one automatic row. With no mapped info the loop condition fails before the first renderer
     * and the result is false.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        for (int renderer = 0; info != null && renderer < info.getRendererCount(); renderer++) {
            if (isListed(info, renderer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selector and listener are assigned straight to the new instance's fields, not passed
     * through arguments.
     */
    public static TrackSelectionDialog createForTrackSelector(
            DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /**
     * A renderer is listed only if it has track groups and is of video, audio or text type. For
     * example, a text renderer with zero groups gets no rows, and so does a renderer of any other
     * type.
     */
    private static boolean isListed(MappedTrackInfo info, int renderer) {
        int type = info.getRendererType(renderer);
        return info.getTrackGroups(renderer).length > 0
                && (type == C.TRACK_TYPE_VIDEO || type == C.TRACK_TYPE_AUDIO || type == C.TRACK_TYPE_TEXT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This same info object is captured by the click handler, so the group indices stored in
        // choices refer to the groups as they were when the dialog was built.
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackNameProvider trackNames = new DefaultTrackNameProvider(getResources());
        List<String> labels = new ArrayList<>();
        // For each row: the renderer, then the group and track, or -1 for the automatic choice.
        List<int[]> choices = new ArrayList<>();
        for (int renderer = 0; info != null && renderer < info.getRendererCount(); renderer++) {
            if (!isListed(info, renderer)) {
                continue;
            }
            TrackGroupArray groups = info.getTrackGroups(renderer);
            // The automatic row for a renderer combines the auto label with its type name in
            // parentheses. Its choice is {renderer, -1, -1}, and the negative group marks it as
            // the automatic row for select.
            labels.add(getString(R.string.track_auto) + " (" + typeName(info.getRendererType(renderer)) + ")");
            choices.add(new int[]{renderer, -1, -1});
            // Tracks are numbered by group and then by index within the group. For example, groups
            // of 3 tracks and 1 track give four rows after the automatic one: {r,0,0}, {r,0,1},
            // {r,0,2} and {r,1,0}.
            for (int group = 0; group < groups.length; group++) {
                TrackGroup trackGroup = groups.get(group);
                for (int track = 0; track < trackGroup.length; track++) {
                    labels.add(trackNames.getTrackName(trackGroup.getFormat(track)));
                    choices.add(new int[]{renderer, group, track});
                }
            }
        }
        // The index that setItems reports picks entry i of choices, which stays aligned with label
        // i because both lists are appended in the same steps.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tracks)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> select(info, choices.get(which)))
                .create();
    }

    /**
     * Any type other than video or audio falls through to the text name. Only listed renderers
     * reach here, so that case covers text.
     */
    private String typeName(int trackType) {
        return getString(trackType == C.TRACK_TYPE_VIDEO ? R.string.track_video
                : trackType == C.TRACK_TYPE_AUDIO ? R.string.track_audio : R.string.track_text);
    }

    /**
     * A negative group clears every override on the renderer, which hands the choice back to the
     * selector. Otherwise the override is tied to the renderer's track group array and selects
     * exactly one track index within the chosen group.
     */
    private void select(MappedTrackInfo info, int[] choice) {
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
        int renderer = choice[0];
        if (choice[1] < 0) {
            parameters.clearSelectionOverrides(renderer);
        } else {
            parameters.setSelectionOverride(renderer, info.getTrackGroups(renderer),
                    new DefaultTrackSelector.SelectionOverride(choice[1], choice[2]));
        }
        // Building the parameters changes nothing on its own; the choice takes effect only once
        // the parameters are set back on the selector.
        trackSelector.setParameters(parameters);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismissal runs first, and then the caller's listener is notified.
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }
}
