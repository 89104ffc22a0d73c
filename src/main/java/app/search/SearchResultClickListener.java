package app.search;

import android.view.View;
import android.view.View.OnClickListener;

import app.bible.BookListAdapter;
import app.bible.NoteListAdapter;
import app.bible.SearchResultAdapter;
import app.preferences.BookTitlePair;
import app.preferences.ChapterNotes;
import app.preferences.VerseData;

/**
 * Row click of three list adapters, selected by kind: 1 a bookmarked book (BookListAdapter), 2 a
 * chapter note (NoteListAdapter), 3 a search result (SearchResultAdapter). Each hands the row's
 * item to the adapter's callback.
 */
public final class SearchResultClickListener implements OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;

    public SearchResultClickListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // Only the book's id is forwarded.
                ((BookListAdapter) this.target).onBookClick.invoke(((BookTitlePair) this.item).id);
                return;
            }
            case 2: {
                ((NoteListAdapter) this.target).onNoteClick.invoke((ChapterNotes) this.item);
                return;
            }
            default: {
                ((SearchResultAdapter) this.target).onVerseClick.invoke((VerseData) this.item);
                return;
            }
        }
    }
}
