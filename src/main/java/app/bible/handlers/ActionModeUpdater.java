/*
 * Keeps the fragment's contextual action mode in step with the adapter's verse selection each time
 * it is invoked. It starts the mode when verses are selected and none is shown, and finishes it
 * when the selection becomes empty. Otherwise it refreshes the zoom menu item and the share
 * intent. It reads and writes the fragment's actionMode field, so that field decides which of the
 * three branches runs.
 */
package app.bible.handlers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;

import app.bible.VerseAdapter;
import com.fenrelix.Bible.Fragments.MainFragment;

/**
 * Builds and updates the action mode. This action bar becomes available whenever at least one verse is selected.
 */
public final class ActionModeUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final MainFragment fragment;

    @Override
    public final kotlin.Unit invoke() {
        VerseAdapter adapter = fragment.adapter;
        // A null adapter throws the uninitialized-property exception; the following throw null is
        // never reached.
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // An empty verse array returns before any selection, highlight or action mode state is
        // touched.
        if (adapter.verses.length == 0) {
            return kotlin.Unit.INSTANCE; // Skip - adapter has no verses yet
        }

        int selectedItemCount = adapter.selected.size();
        if (selectedItemCount == 0) {
            adapter.highlightCount = 0;
        }
        final boolean hasSelection = (selectedItemCount > 0);
        final MainFragment.ActionModeCallback callback = fragment.getActionModeCallback();
        // Example: 2 selected with no mode starts one; 0 selected with a mode finishes it; 2
        // selected with a mode only refreshes it.
        if (hasSelection && (fragment.actionMode == null)) {
            // Show the action mode
            AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
            // With no activity, actionMode stays null, so the next call that has a selection tries
            // again to start the mode.
            fragment.actionMode = (activity != null) ? activity.startSupportActionMode(callback) : null;
        } else if (!hasSelection && (fragment.actionMode != null)) {
            // Hide the action mode
            fragment.finishActionMode();
        } else {
            if (hasSelection && (fragment.bookmarksPopup == null)) {
                fragment.updateZoomMenuItem();
            }
            if (fragment.actionMode != null) {
                // The share intent is rebuilt on every refresh so it covers the current selection;
                // it is skipped when the callback has no provider.
                ShareActionProvider shareActionProvider = callback.getShareActionProvider();
                if (shareActionProvider != null) {
                    shareActionProvider.setShareIntent(callback.createShareIntent());
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public ActionModeUpdater(MainFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
