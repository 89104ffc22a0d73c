package app.bible.handlers;

import android.view.View;

/**
 * Holds no state, so every instance behaves the same on click.
 */
public final class SearchResultsClickListener implements View.OnClickListener {
    public SearchResultsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens: the toolbar's clicks are taken and dropped here.
    }
}
