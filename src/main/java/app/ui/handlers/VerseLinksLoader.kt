package app.ui.handlers

import app.bible.database.SimpleSqlQuery
import app.preferences.VerseDisplay
import app.preferences.VerseRange
import app.preferences.VerseSelection
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.ParallelContentFragment
import com.fenrelix.Bible.MainViewModel

/**
 * Loads verse links from database
 */
suspend fun loadVerseLinks(
    viewModel: MainViewModel,
    bookId: Int,
    chapterId: Int,
    verseNum: Int,
    callback: (Int) -> Unit
) {
    val repository = viewModel.bibleRepository
    val currentBook = BibleApp.bibleVersion
    // Books 1 and 2 share the TIG links table and 3 uses GEZ; any other value loads nothing.
    val linksTable = when (currentBook) {
        1, 2 -> "VerseLinksTIG"
        3 -> "VerseLinksGEZ"
        else -> ""
    }

    // Without a table there are no links: the callback gets a count of 0.
    if (linksTable.isEmpty()) return callback(0)

    val query = "SELECT refList FROM $linksTable WHERE bookId=$bookId AND chapterId=$chapterId AND verseNum=$verseNum limit 1"
    val result = repository.rawQueryDao?.getRefList(
        SimpleSqlQuery(query)
    )

    // A null result leaves history untouched and calls back with 0.
    if (result != null) {
        val refList = result.split(",")
        val history = app.preferences.VerseSelection()
        refList.forEach { reference ->
            val titledVerse = app.preferences.VerseRange()
            var ref = reference
            // Hyphen becomes a slash so ranges split uniformly: "1/2/3-5" gives four parts,
            // chapter 2 verses 3 to 5.
            // "1/2/3" is the single verse 2:3.
            if (ref.contains("-")) {
                ref = ref.replace("-", "/")
            }
            val crossRef = ref.split("/")
            val crossRefCount = crossRef.size

            // A parse failure keeps only the fields already set; the check below then decides
            // whether the entry survives.
            try {
                titledVerse.bookId = crossRef[0].toInt()
                titledVerse.startChapter = crossRef[1].toInt()
                titledVerse.startVerse = crossRef[2].toInt()
                if (crossRefCount == 5) {
                    // book/chapter/verse-chapter/verse
                    titledVerse.endChapter = crossRef[3].toInt()
                    titledVerse.endVerse = crossRef[4].toInt()
                } else {
                    // book/chapter/verse-verse
                    // (or book/chapter/verse, a single verse)
                    titledVerse.endChapter = titledVerse.startChapter
                    titledVerse.endVerse = if (crossRefCount > 3) crossRef[3].toInt() else titledVerse.startVerse
                }
            } catch (e: Exception) {
            }
            if (titledVerse.bookId > 0 &&
                titledVerse.startChapter > 0 &&
                titledVerse.startVerse > 0 &&
                titledVerse.endChapter > 0 &&
                titledVerse.endVerse > 0) {
                history.verses.add(titledVerse)
            }
        }

        viewModel.verseLinks = history
        callback(history.verseCount())
    } else callback(0)
}

/** Loads the verse links of the parallel screen's verse into its view model. */
suspend fun ParallelContentFragment.verseLinksLoader(bookId: Int, chapterId: Int, verseNum: Int, callback: (Int) -> Unit) =
    loadVerseLinks(viewModel, bookId, chapterId, verseNum, callback)

/** Reads the verse with its text for the parallel screen's header. */
suspend fun ParallelContentFragment.verseWithTextFromIdCoroutine(verseId: Int, callback: (VerseDisplay) -> Unit) =
    callback(viewModel.bibleRepository.getVerseWithTextFromVerseId(verseId, false))
