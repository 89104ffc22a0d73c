package app.bible.handlers;

import android.view.View;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;

/**
 * Shows or hides the search box of the results screen: set on the app toolbar while the screen
 * is resumed, and on the search box's close button.
 */
public final class SearchViewToggleListener implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public SearchViewToggleListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleSearchView();
    }
}
