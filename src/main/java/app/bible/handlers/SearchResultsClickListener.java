package app.bible.handlers;

import android.view.View;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;

/**
 * Holds no state, so every instance behaves the same on click.
 */
public final class SearchResultsClickListener implements View.OnClickListener {
    public SearchResultsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // The click only reads the fragment's static field; nothing else happens.
        int DEFAULT_POSITION = SearchResultsFragment.DEFAULT_POSITION;
    }
}
