/*
 * Builds the chapter labels for `selectedBookId` once the view is started, then sets a
 * `ChapterAdapter` whose clicks call `openChapter`. The labels are kept in the fragment, so they
 * are built only while the list is empty, and later starts reuse them.
 */
package app.bible.handlers

import androidx.lifecycle.whenStarted
import app.bible.ChapterAdapter
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SelectChapterFragment
import kotlinx.coroutines.ensureActive

class SelectChapterInitCoroutine(
    private val fragment: SelectChapterFragment
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            // Fill the chapter list only once
            if (fragment.chapterItems.isEmpty()) {
                ensureActive() // Checks for cancellation signal

                val book = BibleApp.instance().getBook(fragment.selectedBookId)
                val count = book.chapterCount

                // "Go" sits at index 0, so chapter n sits at index n. For example, a book with 3
                // chapters gives ["Go","1","2","3"].
                fragment.chapterItems.add("Go")
                for (i in 1..count) {
                    fragment.chapterItems.add(i.toString())
                }
            }

            // Update UI-related properties
            fragment.binding.recyclerView.adapter = ChapterAdapter(
                fragment.selectedBookId,
                fragment.chapterItems
            ) { book, chapter ->
                fragment.openChapter(book, chapter, false)
            }
        }
    }
}
