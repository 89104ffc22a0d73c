package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;
import com.fenrelix.TigrinyaBible.R;

public final class BookmarkMenuProvider implements i1.v_2 {
    public final BookmarkBooksFragment fragment;

    public BookmarkMenuProvider(BookmarkBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Menu menu) {
    }

    @Override
    public final boolean a(MenuItem menuItem) {
        o8.i_2.e(menuItem, "menuItem");
        // Only the clear-list item is handled. Bookmarks are deleted only after the user confirms
        // in the dialog.
        boolean result = (menuItem.getItemId() == R.id.menu_clear_list);
        if (result) {
            int DEFAULT_POSITION = BookmarkBooksFragment.DEFAULT_POSITION;
            BookmarkBooksFragment fragment = this.fragment;

            androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(fragment.Q(), R.style.AlertDialogTheme);
            builder.d(R.string.clear_bookmarks_head);
            builder.a.c = android.R.drawable.ic_dialog_alert;
            builder.a(R.string.clear_bookmarks_desc);
            // Index 0 selects the bookmark-clearing branch of DialogClickListener, which needs a
            // BookmarkBooksFragment as its target.
            builder.c("YES", new DialogClickListener(0, fragment));
            builder.b();
            builder.e();
        }
        return result;
    }

    @Override
    public final void d(Menu menu) {
    }

    @Override
    public final void c(Menu menu, MenuInflater menuInflater) {
        o8.i_2.e(menu, "menu");
        o8.i_2.e(menuInflater, "menuInflater");
        // Clearing first keeps repeated menu creation from stacking duplicate clear items.
        menu.clear();
        menuInflater.inflate(R.menu.clear_list_menu, menu);
    }
}
