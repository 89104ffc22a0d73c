package app.bible.database

/** A query given as SQL text, as the verse links loader builds it. */
typealias SimpleSqlQuery = androidx.sqlite.db.SimpleSQLiteQuery
