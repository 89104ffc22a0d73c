/*
 * Wraps the main activity layout: a drawer at the root, the toolbars, the navigation host, chapter
 * buttons, and two included panels. inflate builds the view tree. The private constructor then
 * looks up every child once and wraps the two included panels in their own bindings. The audio and
 * download panels are each reachable under two field names that point to the same binding objects.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/** View binding of layout/activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    private final DrawerLayout rootView;
    /**
     * The same object as rootView; the root itself is the drawer.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final Toolbar appToolbar;
    public final FragmentContainerView navHostFragment;
    public final CoordinatorLayout viewsContainer;
    public final Toolbar mainBottomToolbar;
    public final FloatingActionButton fabPreviousChapter;
    public final FloatingActionButton fabNextChapter;
    /**
     * A nested binding, so the panel's children are reached as
     * playerContainer.exoPlayerControllerView and so on.
     */
    public final AudioPlayerBinding playerContainer;
    public final DownloadPanelBinding downloadContainer;
    // the names the audio handlers call the two panels by
    public final AudioPlayerBinding audioControls;
    /**
     * Refers to the same object as downloadContainer, not to the player panel.
     */
    public final DownloadPanelBinding playerControls;

    /**
     * Every lookup runs once here. findViewById returns null for an id absent from the layout, and
     * that null stays in the field.
     */
    private ActivityMainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        drawerLayout = rootView;
        navView = rootView.findViewById(R.id.nav_view);
        appToolbar = rootView.findViewById(R.id.app_toolbar);
        navHostFragment = rootView.findViewById(R.id.nav_host_fragment);
        viewsContainer = rootView.findViewById(R.id.views_container);
        mainBottomToolbar = rootView.findViewById(R.id.main_bottom_toolbar);
        fabPreviousChapter = rootView.findViewById(R.id.fab_previous_chapter);
        fabNextChapter = rootView.findViewById(R.id.fab_next_chapter);
        // bind casts what it is given, so the view with id player_container must be a
        // ConstraintLayout and the one with download_container a LinearLayout. Otherwise a
        // ClassCastException is thrown here.
        playerContainer = AudioPlayerBinding.bind(rootView.findViewById(R.id.player_container));
        downloadContainer = DownloadPanelBinding.bind(rootView.findViewById(R.id.download_container));
        audioControls = playerContainer;
        playerControls = downloadContainer;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root is returned detached for the caller to set as
        // content. If the layout's root is not a DrawerLayout, the cast throws.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
