/*
 * Provides the options menu for the notes book list. onCreateMenu swaps in clear_list_menu. On
 * menu_clear_list, a confirmation dialog opens whose YES button is handled by
 * ClearHistoryOrNotesListener with kind 1 and this fragment. Only a positive button is set, so
 * closing the dialog any other way clears nothing. All other items return false.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.NoteBooksFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoteBooksMenuProvider implements MenuProvider {
    @Override
    public final void onMenuClosed(Menu menu) {
    }
    /**
     * This is the screen that supplies the dialog's context and is passed to the YES listener.
     */
    public final NoteBooksFragment fragment;
    public NoteBooksMenuProvider(NoteBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.menu_clear_list) {
            NoteBooksFragment fragment = this.fragment;

            // requireContext throws IllegalStateException when the fragment is detached. The
            // dialog uses the AlertDialogTheme style.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);

          builder.setTitle(R.string.clear_notes_head);
          builder.setIcon(android.R.drawable.ic_dialog_alert);
          builder.setMessage(R.string.clear_notes_desc);
          // "YES" is handled by ClearHistoryOrNotesListener with kind 1, not by ClearBookBookmarksOrJsAlertListener as
          // in the bookmark menu.
          builder.setPositiveButton("YES", new ClearHistoryOrNotesListener(1, fragment));
          builder.create();
          builder.show();
            return true;
        } else {
            return false;
        }
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        // Clearing before inflating keeps earlier items from showing up twice.
        menu.clear();
        menuInflater.inflate(R.menu.clear_list_menu, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
}
