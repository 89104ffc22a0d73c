/*
 * Provides the options menu for the chapter chooser. onCreateMenu swaps in choose_book. When
 * choose_menu_go is tapped, the fragment's selected book is opened through openChapter with 0 and
 * false. Any other item returns false, so other handlers can process it.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.SelectChapterFragment;
import com.fenrelix.TigrinyaBible.R;

public final class SelectChapterMenuProvider implements MenuProvider {
    @Override
    public final void onMenuClosed(Menu menu) {
    }
    public final SelectChapterFragment fragment;
    public SelectChapterMenuProvider(SelectChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.choose_menu_go) {
            SelectChapterFragment fragment = this.fragment;
            // selectedBookId is read at the moment of the tap, not when the provider is built.
            fragment.openChapter(fragment.selectedBookId, 0, false);
            return true;
        } else {
            return false;
        }
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        // Clearing first keeps earlier items from appearing twice.
        menu.clear();
        menuInflater.inflate(R.menu.choose_book, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
}
