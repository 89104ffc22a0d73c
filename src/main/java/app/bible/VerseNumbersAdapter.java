/*
 * Shows the verse names of one chapter as grid cells, using ChapterAdapter's holder and the
 * books_chapter_item binding. onCreateViewHolder inflates a cell, and onBindViewHolder writes the
 * name into it and attaches a click lambda. That lambda passes the fixed book and chapter ids,
 * plus that cell's name, to the callback. The list is stored without copying, so the item count
 * always follows verseNames.size().
 */
package app.bible;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.bible.databinding.ChapterItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Grid adapter for the verse names of one chapter, with the same cells as ChapterAdapter. A click
 * reports the book id, the chapter id and the verse name.
 */
public final class VerseNumbersAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    public final int bookId;
    public final int chapterId;
    @NotNull
    public final List<String> verseNames;
    public final Function3<Integer, Integer, String, Unit> onVerseSelected;

    public VerseNumbersAdapter(int bookId, int chapterId, @NotNull List<String> verseNames, @NotNull Function3<Integer, Integer, String, Unit> onVerseSelected) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.verseNames = verseNames;
        this.onVerseSelected = onVerseSelected;
    }

    @NotNull
    @Override
    public ChapterAdapter.ChapterViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ChapterAdapter.ChapterViewHolder(ChapterItemBinding.inflate(layoutInflater, parent));
    }

    @Override
    public int getItemCount() {
        return this.verseNames.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ChapterAdapter.ChapterViewHolder holder, int position) {
        String verseName = this.verseNames.get(position);
        holder.binding.chapterNumber.setText(verseName);
        // The lambda captures the local verseName rather than the position, and every bind
        // replaces the listener. A recycled holder therefore always reports the name it currently
        // shows.
        holder.itemView.setOnClickListener(v -> this.onVerseSelected.invoke(this.bookId, this.chapterId, verseName));
    }
}
