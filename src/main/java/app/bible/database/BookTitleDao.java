package app.bible.database;

/**
 * Both lookups key on the Books row _id passed as bookId.
 */
public interface BookTitleDao {
    Object queryBookTitle(final int bookId, final BookTitleContinuation continuation);

    Object queryBookTitleGeezShort(final int bookId, final BookTitleGeezShortContinuation continuation);
}
