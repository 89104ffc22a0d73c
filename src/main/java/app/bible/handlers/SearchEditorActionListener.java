/*
 * Handles the search field's keyboard action. When the search action or an Enter key press arrives
 * and the fragment reports a valid query, it asks the view model to count matching verses, passing
 * a SearchResultsCallback for the fragment.
 */
package app.bible.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.preferences.SearchSettings;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import com.fenrelix.Bible.MainViewModel;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchWordsFragment fragment;

    public SearchEditorActionListener(SearchWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Because && binds tighter than ||, IME_NULL qualifies only with a non-null Enter key
        // event, while IME_ACTION_SEARCH needs no event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            SearchWordsFragment fragment = this.fragment;
            if (SearchWordsFragment.isQueryValid(fragment)) {
                MainViewModel viewModel = fragment.getViewModel();
                SearchSettings searchSettings = fragment.searchSettings;
                viewModel.countSearchVerses(searchSettings, new SearchResultsCallback(fragment));
            }
        }
        // Returning true consumes every editor action, including ones that started no search.
        return true;
    }
}
