/*
 * Supplies the bookmark books screen's options menu from clear_list_menu and asks for confirmation
 * before clearing. Choosing the clear item opens an alert dialog whose YES button passes the
 * fragment to ClearBookmarksNotesOrFilesListener. That listener deletes the bookmarks and then
 * runs BookmarkClearAction.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkMenuProvider implements MenuProvider {
    public final BookmarkBooksFragment fragment;

    public BookmarkMenuProvider(BookmarkBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the clear-list item is consumed; returning false for any other item leaves it to
        // other handlers.
        boolean result = (menuItem.getItemId() == R.id.menu_clear_list);
        if (result) {
            BookmarkBooksFragment fragment = this.fragment;

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
            builder.setTitle(R.string.clear_bookmarks_head);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.clear_bookmarks_desc);
            // Index 0 selects the bookmark-clearing branch of ClearBookmarksNotesOrFilesListener, which needs a
            // BookmarkBooksFragment as its target.
            builder.setPositiveButton("YES", new ClearBookmarksNotesOrFilesListener(0, fragment));
            builder.create();
            builder.show();
        }
        return result;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        // The menu is cleared before inflating, so only the clear-list items remain in it.
        menu.clear();
        menuInflater.inflate(R.menu.clear_list_menu, menu);
    }
}
