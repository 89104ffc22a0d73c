/*
 * Provides the options menu for the bookmark chapters screen. onCreateMenu swaps in
 * clear_list_menu, and onMenuItemSelected acts only on menu_clear_list by opening a confirmation
 * dialog. The provider keeps its fragment so the dialog can use the fragment's context and the
 * click listener can reach the fragment's view model. Deleting the book's bookmarks and navigating
 * afterwards both happen later, inside that listener.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkChaptersMenuProvider implements MenuProvider {
    @Override
    public final void onMenuClosed(Menu menu) {
    }
    /**
     * This is the screen whose context themes the dialog and which is handed on to the YES
     * listener.
     */
    public final BookmarkChaptersFragment fragment;
    public BookmarkChaptersMenuProvider(BookmarkChaptersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Any other item id returns false, so other menu handlers still get a chance to process
        // it.
        if (menuItem.getItemId() == R.id.menu_clear_list) {
            BookmarkChaptersFragment fragment = this.fragment;

            // requireContext throws IllegalStateException if the fragment is not attached. The
            // dialog uses the AlertDialogTheme style.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);

          builder.setTitle(R.string.clear_bookmarks_head);
          builder.setIcon(android.R.drawable.ic_dialog_alert);
          builder.setMessage(R.string.clear_bookmarks_book_desc);
          // Only the "YES" button is wired. Deletion happens in ClearBookBookmarksOrJsAlertListener kind 0 with
          // this fragment, so nothing is removed until it is pressed.
          builder.setPositiveButton("YES", new ClearBookBookmarksOrJsAlertListener(0, fragment));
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
        // Clearing first means items from an earlier inflation are not listed twice.
        menu.clear();
        menuInflater.inflate(R.menu.clear_list_menu, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
}
