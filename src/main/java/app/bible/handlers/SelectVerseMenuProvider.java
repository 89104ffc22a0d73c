/*
 * Provides the options menu for the verse chooser. onCreateMenu swaps in the same choose_book menu
 * as the chapter chooser. When choose_menu_go is tapped, the fragment's current book and chapter
 * are opened through openVerseRange. Every other item returns false.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.SelectVerseFragment;
import com.fenrelix.TigrinyaBible.R;

public final class SelectVerseMenuProvider implements MenuProvider {
    @Override
    public final void onMenuClosed(Menu menu) {
    }
    /**
     * This is the screen whose bookId and chapterId supply the range to open.
     */
    public final SelectVerseFragment fragment;
    public SelectVerseMenuProvider(SelectVerseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.choose_menu_go) {
            SelectVerseFragment fragment = this.fragment;
            // bookId and chapterId are read at tap time. The verse name is always the
            // literal "0" here, whereas SelectVerseResultHandler passes the name it receives.
            fragment.openVerseRange(fragment.bookId, fragment.chapterId, "0");
            return true;
        } else {
            return false;
        }
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menu.clear();
        // Clearing first keeps items from an earlier inflation from appearing twice.
        menuInflater.inflate(R.menu.choose_book, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
}
