package app.bible.handlers;

import androidx.appcompat.widget.ShareActionProvider;

import app.bible.VerseAdapter;
import com.fenrelix.Bible.Fragments.MainFragment;

/**
 * Builds and updates the action mode. This action bar becomes available whenever at least one verse is selected.
 */
public final class ActionModeUpdater extends o8.j_2 implements n8.a_2 {
    public final MainFragment fragment;

    @Override
    public final Object d() {
        VerseAdapter mAdapter2 = fragment.adapter;
        if (mAdapter2 == null) {
            o8.i_2.j("mAdapter");
            throw null;
        }
        // Returns before any selection handling while the adapter holds no verses, so an empty
        // adapter never opens or closes the action mode.
        if (mAdapter2.verses.length == 0) {
            return c8.j_2.a; // Skip - adapter has no verses yet
        }

        int selectedItemCount = mAdapter2.selectedItems.size();
        if (selectedItemCount == 0) {
            mAdapter2.highlightCount = 0;
        }
        final boolean has_selection = (selectedItemCount > 0);
        final i.a_2.a_3 callback = fragment.actionModeCallback;
        // Three cases: the first selection opens the mode, clearing the last selection finishes
        // it, and anything else refreshes the current state.
        if (has_selection && (fragment.actionMode == null)) {
            // Show the action mode
            androidx.appcompat.app.e_2 activity = (androidx.appcompat.app.e_2) fragment.i();
            // actionMode stays null when there is no activity, so the next call with a selection
            // tries again.
            fragment.actionMode = (activity != null) ? activity.B().C(callback) : null;
        } else if (!has_selection && (fragment.actionMode != null)) {
            // Hide the action mode
            fragment.finishActionMode();
        } else {
            // The zoom item is refreshed only while something is selected and no bookmarks popup
            // is open.
            if (has_selection && (fragment.bookmarksPopup == null)) {
                fragment.updateZoomMenuItem();
            }
            if (fragment.actionMode != null) {
                ShareActionProvider shareActionProvider = callback.a;
                if (shareActionProvider != null) {
                    shareActionProvider.i(callback.e());
                }
            }
        }
        return c8.j_2.a;
    }

    public ActionModeUpdater(MainFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
