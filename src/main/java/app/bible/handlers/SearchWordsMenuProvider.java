/*
 * Supplies the search screen's find menu and starts a search when the find item is chosen. It
 * reads the form into the fragment's settings, then asks the view model to count matching verses,
 * with SearchResultsCallback deciding what to do with the count.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import app.preferences.SearchSettings;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;
import kotlin.jvm.internal.Intrinsics;

public final class SearchWordsMenuProvider implements MenuProvider {
    public final SearchWordsFragment fragment;

    public SearchWordsMenuProvider(SearchWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only search_menu_find is consumed, and true is returned for it even when readSettings
        // fails and no search starts.
        boolean result = (menuItem.getItemId() == R.id.search_menu_find);
        if (result) {
            SearchWordsFragment fragment = this.fragment;
            boolean settingsRead = SearchWordsFragment.readSettings(fragment);
            // When readSettings returns false, no count request is made.
            if (settingsRead) {
                MainViewModel viewModel = fragment.getViewModel();
                // searchSettings is read after readSettings succeeds; if it is still null, the
                // uninitialized-property exception is thrown.
                SearchSettings searchSettings = fragment.searchSettings;
                if (searchSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
                    throw null;
                }
                SearchResultsCallback callback = new SearchResultsCallback(fragment);
                viewModel.countSearchVerses(searchSettings, callback);
            }
        }
        return result;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "menuInflater");
        // Clearing first leaves only the find items in the menu.
        menu.clear();
        inflater.inflate(R.menu.search_find, menu);
    }
}
