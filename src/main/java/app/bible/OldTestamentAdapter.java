package app.bible;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.preferences.BookTitles;

import app.bible.handlers.SelectBookHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Book list for the Old Testament. Its fields hold the same callback and list given to the base
 * class.
 */
public final class OldTestamentAdapter extends BookAdapter {
    public final Function1<Integer, Unit> bookSelectCallback;

    @NotNull
    public final List<BookTitles> bookList;

    public OldTestamentAdapter(int currentBook, @NotNull ArrayList<BookTitles> list, @NotNull SelectBookHandler bookSelectCallback) {
        super(currentBook, list, bookSelectCallback);
        this.bookSelectCallback = bookSelectCallback;
        this.bookList = list;

        // Above 30, so BookAdapter adds no offset and books are numbered from 1.
        super.bookCount = 39;
    }
}
