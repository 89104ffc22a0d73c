package app.bible;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.preferences.BookTitles;

import app.bible.handlers.SelectBookChangeHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Book list for the New Testament. Its fields hold the same callback and list given to the base
 * class.
 */
public final class NewTestamentAdapter extends BookAdapter {
    public final Function1<Integer, Unit> bookSelectCallback;
    @NotNull
    public final List<BookTitles> bookList;

    public NewTestamentAdapter(int currentBook, @NotNull ArrayList<BookTitles> list, @NotNull SelectBookChangeHandler bookSelectCallback) {
        super(currentBook, list, bookSelectCallback);
        this.bookSelectCallback = bookSelectCallback;
        this.bookList = list;

        // A value of 30 or less makes BookAdapter add 39 to each position, so books are numbered
        // from 40.
        super.bookCount = 27;
    }
}
