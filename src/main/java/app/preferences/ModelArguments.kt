package app.preferences

// The Kotlin callers build these Java rows with named arguments; the unnamed ones take the defaults.

fun HistoryItem(bibleId: Int = 0, bookId: Int = 0, chapterId: Int = 0, verseId: Int = 0, verseNum: Int = 0, verseName: String = "0") =
    HistoryItem(bibleId, bookId, chapterId, verseId, verseNum, verseName, 0)

// verseName "0" and text "" (mask 0x140), as a header entry has them.
fun VerseData(bookId: Int = 0, chapterId: Int = 0, verseNum: Int = 0, title: String = "", titleGeez: String = "", count: Int = 0) =
    VerseData(bookId, chapterId, verseNum, 0, title, titleGeez, 0x140).also { it.count = count }
