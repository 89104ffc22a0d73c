package app.bible;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Click handler for a chapter cell. It reports the adapter's bookId (the book the chapters belong to)
 * together with the 0-based position captured at bind time.
 */
public final class ChapterClickListener implements View.OnClickListener {
    @NotNull
    public final ChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(@NotNull ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        adapter.onChapterSelected.invoke(adapter.bookId, position);
    }
}
