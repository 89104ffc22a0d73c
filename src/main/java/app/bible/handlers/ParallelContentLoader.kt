/*
 * Fills the parallel content screen once the fragment's view has started. The fragment's start
 * verse is looked up with its text, and the result is stored in the fragment's verse. A header of
 * book name, chapter:verse and a synoptic label is then built, and the titles are set. Finally the
 * verse's links are loaded through ParallelContentPageHandler.
 */
@file:JvmName("ParallelContentLoader")

package app.bible.handlers

import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import app.preferences.VerseDisplay
import app.ui.handlers.verseLinksLoader
import app.ui.handlers.verseWithTextFromIdCoroutine
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.ParallelContentFragment
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

suspend fun ParallelContentFragment.loadParallelContent() {
	viewLifecycleOwner.whenStarted {
		val verseId = startVerse
		// The reference is the text between " (" and the final character: for "ab (X)", indexOf
		// gives 2, so the substring starts at 4 and yields "X".
		val callback: (verse: VerseDisplay) -> Unit = {
			verse = it
			val mainActivity = (activity as MainActivity?)
			val bookName = BibleApp.instance().getBookInfo(verse.bookId).titleGeezShort
			var headerText = bookName + " " + verse.chapterId + ":" + verse.verseNum + " - " + getString(R.string.synoptic_header)
			val headerSpan = SpannableString(headerText)
			val highlight = HighlightSpan()
			headerSpan.setSpan(highlight, 0, headerSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			val refText = verse.text
			val ref = refText.substring((refText.indexOf(" (") + 2), refText.length - 1)
			var title = SpannableString(ref)
			title.setSpan(highlight, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			mainActivity?.setTitles(headerSpan, ref)
			val bookId = it.bookId
			val chapterId = it.chapterId
			val verseNum = it.verseNum
			val handler = ParallelContentPageHandler(this@loadParallelContent)
			viewModel.viewModelScope.launch {
				// The linked verses are loaded in a second coroutine, which starts only after the
				// verse itself has arrived.
				verseLinksLoader(bookId, chapterId, verseNum, handler )
			}
		}
		viewModel.viewModelScope.launch { verseWithTextFromIdCoroutine(verseId, callback) }
	}
}
