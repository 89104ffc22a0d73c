package app.bible.database

/**
 * Both lookups key on the Books row _id passed as bookId.
 */
interface BookTitleDao {
    suspend fun queryBookTitle(bookId: Int): String?

    suspend fun queryBookTitleGeezShort(bookId: Int): String?
}
