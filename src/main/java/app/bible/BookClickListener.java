package app.bible;

import android.view.View;

/**
 * Click handler for a book row. It sends the book's 1-based number across both testaments to the
 * adapter callback.
 */
public final class BookClickListener implements View.OnClickListener {
    public final BookAdapter adapter;
    public final int position;

    public BookClickListener(BookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        adapter.bookSelectCallback.invoke(this.position);
    }
}
