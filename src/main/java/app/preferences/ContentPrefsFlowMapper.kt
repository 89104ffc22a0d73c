/*
 * Maps each upstream Preferences snapshot to one ContentPreferences. A missing key falls back to a
 * default, and the stored Bible version and font size are normalized before each emission. Each
 * collect call collects the upstream anew, so the mapper keeps no state between emissions.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentPrefsFlowMapper(private val upstream: Flow<Preferences>) : Flow<ContentPreferences> {
    override suspend fun collect(collector: FlowCollector<ContentPreferences>) {
        // An empty snapshot yields book 1, chapter 1, verse number 0, verse name "0", verse id 1,
        // version 2 and font size 22.
        upstream.collect { prefs ->
            val bookId = prefs[AppPreferences.BOOK_ID] ?: 1
            val chapterId = prefs[AppPreferences.CHAPTER_ID] ?: 1
            val verseNum = prefs[AppPreferences.VERSE_NUM] ?: 0
            val verseName = prefs[AppPreferences.VERSE_NAME] ?: "0"
            val verseId = prefs[AppPreferences.VERSE_ID] ?: 1
            val savedVersion = prefs[AppPreferences.BIBLE_VERSION] ?: 1
            // Only versions 1..5 are valid; version 1 is read as version 2
            val bibleVersion = if (savedVersion in 1..5) {
                // A stored 1 gives 2 and a stored 3 stays 3, while 0 or 7 fall to the else branch
                // and give 1.
                if (savedVersion == 1) 2 else savedVersion
            } else {
                1
            }
            var fontSize = prefs[AppPreferences.CONTENT_FONT_SIZE] ?: 22
            // Font size is at least 16 and always even
            if (fontSize < 16) {
                // A size below 16 is clamped directly, so 13 becomes 16 without reaching the
                // parity step.
                fontSize = 16
            } else if (fontSize.mod(2) != 0) {
                // An odd size is rounded up, so 23 becomes 24, while 22 is kept as is.
                fontSize++
            }
            val showNextPrevious = prefs[AppPreferences.SHOW_NEXT_PREVIOUS] ?: true
            val useRed = prefs[AppPreferences.RED_LETTERS] ?: true
            val infiniteScroll = prefs[AppPreferences.INFINITE_SCROLL] ?: false
            val richText = prefs[AppPreferences.RICH_TEXT] ?: false
            val hideToolbar = prefs[AppPreferences.HIDE_TOOLBAR_ON_SCROLL] ?: false
            val fullScreen = prefs[AppPreferences.FULL_SCREEN] ?: false
            val nightMode = prefs[AppPreferences.NIGHT_MODE] ?: false

            // The arguments are positional, in the constructor's order; the mask keeps the
            // defaults of saveHistoryId (1) and bibleLastVerseId.
            collector.emit(ContentPreferences(
                bookId,
                chapterId,
                verseNum,
                verseName,
                verseId,
                bibleVersion,
                fontSize,
                showNextPrevious,
                useRed,
                richText,
                hideToolbar,
                fullScreen,
                nightMode,
                infiniteScroll,
                16384 or 32768
            ))
        }
    }
}
