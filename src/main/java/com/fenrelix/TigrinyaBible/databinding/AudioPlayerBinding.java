/*
 * Wraps the player panel of the main layout. bind takes the panel's existing root view and looks
 * up its controls once, without inflating anything. Two of the fields are second names for views
 * already held.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/audio_player, the player panel included in activity_main. */
public final class AudioPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout audioPlayerContainer;
    public final LegacyPlayerControlView exoPlayerControllerView;
    public final TextView audioSubtitle;
    public final ImageView clearOldFiles;
    public final ImageView clearDownloadsButton;
    public final ImageButton stopButton;
    public final ImageView actionButton;

    private AudioPlayerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // The root itself, exposed under a layout-specific name.
        audioPlayerContainer = rootView;
        exoPlayerControllerView = rootView.findViewById(R.id.exo_player_controller_view);
        audioSubtitle = rootView.findViewById(R.id.audio_subtitle);
        clearOldFiles = rootView.findViewById(R.id.clear_old_files);
        // The same ImageView as clearOldFiles, so a listener or visibility set through either name
        // affects one view.
        clearDownloadsButton = clearOldFiles;
        stopButton = rootView.findViewById(R.id.stop_button);
        actionButton = rootView.findViewById(R.id.action_button);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view passed in must be a ConstraintLayout, or the cast throws ClassCastException before
     * any lookup runs.
     */
    public static AudioPlayerBinding bind(View rootView) {
        return new AudioPlayerBinding((ConstraintLayout) rootView);
    }
}
