package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.NoteBooksFragment;
import com.fenrelix.TigrinyaBible.R;

/**
 * Menu with one handled item, menu_clear_list, which asks for confirmation before notes are
 * removed.
 */
public final class NoteBooksMenuProvider implements MenuProvider {
    @Override
    public final void onMenuClosed(Menu menu) {
    }
    public final NoteBooksFragment fragment;
    public NoteBooksMenuProvider(NoteBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        o8.i_2.e(menuItem, "menuItem");
        // Other item ids return false, so other handlers still see them.
        if (menuItem.getItemId() == R.id.menu_clear_list) {
            NoteBooksFragment fragment = this.fragment;

            androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(fragment.Q(), R.style.AlertDialogTheme);

          builder.d(R.string.clear_notes_head);
          builder.a.c = android.R.drawable.ic_dialog_alert;
          builder.a(R.string.clear_notes_book_desc);
          // "YES" is handled by DialogClickListener3 with kind 1, not by DialogClickListener2 as
          // in the bookmark menu.
          builder.c("YES", new DialogClickListener3(1, fragment));
          builder.b();
          builder.e();
            return true;
        } else {
            return false;
        }
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        o8.i_2.e(menu, "menu");
        o8.i_2.e(menuInflater, "menuInflater");
        // clear() drops earlier items, including those from other providers, before
        // clear_list_menu is inflated.
        menu.clear();
        menuInflater.inflate(R.menu.clear_list_menu, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
}
