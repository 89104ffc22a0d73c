/*
 * Declares two suspending lookups, by book id, of one text column from a Books row: title and
 * titleGeezShort.
 */
package app.bible.database;

import kotlin.coroutines.Continuation;

public interface BookTitleDao {
    Object queryBookTitle(final int bookId, final Continuation<? super String> continuation);

    Object queryBookTitleGeezShort(final int bookId, final Continuation<? super String> continuation);
}
