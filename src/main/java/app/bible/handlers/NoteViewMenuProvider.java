/*
 * Menu provider for the note view screen. It inflates the view menu, and when the edit item is
 * chosen it sets the fragment's showAll flag and then navigates to the note editor destination.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.navigation.ActionOnlyNavDirections;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.NoteViewFragment;
import com.fenrelix.TigrinyaBible.R;

public final class NoteViewMenuProvider implements MenuProvider {
    public final NoteViewFragment fragment;

    public NoteViewMenuProvider(NoteViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.edit_menu_edit) {
            NoteViewFragment fragment = this.fragment;
            // The flag is set before navigating, so it stays true even if the navigation below
            // fails.
            fragment.showAll = true;
            try {
                ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.show_note_editor_fragment);
                LifecycleScopes.findNavController(fragment).navigate(directions);
            } catch (IllegalArgumentException e) {
                // navigation is not possible from the current destination
            }
            // The edit item is reported as handled whether or not navigation succeeded. Any other
            // item returns false.
            return true;
        }
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps repeated onCreateMenu calls from duplicating the view menu items.
        menu.clear();
        menuInflater.inflate(R.menu.note_view_menu, menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {}

    @Override
    public final void onPrepareMenu(Menu menu) {}
}
