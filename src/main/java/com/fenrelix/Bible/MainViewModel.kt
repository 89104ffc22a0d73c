package com.fenrelix.Bible

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenrelix.Bible.AudioPlayer.AudioState
import app.bible.database.BibleRepository
import app.ui.handlers.countBookmarkedVersesCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ui.handlers.DeleteAllNotesForBookJob
import app.ui.handlers.DeleteBookChapterNoteJob
import app.ui.handlers.DeleteHistoryItemJob
import app.preferences.BookInfo
import app.preferences.BookTitlePair
import app.preferences.ChapterNotes
import app.preferences.ContentPreferences
import preferences.PreferencesRepository
import app.preferences.SearchSettings
import app.preferences.TaggedVerseDisplay
import app.preferences.HistoryItem
import app.preferences.VerseData
import app.preferences.VerseSelection
import app.preferences.VerseStub

/**
 * Holds the reading position in settings and keeps BibleApp.bibleVersion set to the active bible
 * version, which other code here reads as the bible id.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    // Repositories
    val preferences: PreferencesRepository = PreferencesRepository.INSTANCE
        ?: throw IllegalStateException("PreferencesRepository must be initialized")
    val repository: PreferencesRepository get() = preferences
    @JvmField
    val audioPlayer = AudioState()
    @JvmField
    var audioStage: Int = 1

    val bibleRepository: BibleRepository = BibleRepository()

    // UI settings
    @JvmField
    var settings: ContentPreferences = ContentPreferences()

    val loadingLiveData = MutableLiveData<Boolean>()
    val refreshLiveData = MutableLiveData<Boolean>()

    @JvmField
    var loadedVerses: Array<TaggedVerseDisplay> = emptyArray()
    @JvmField var currentBook: BookInfo =
        BookInfo()                      // Current book summary
    var verseLinks = VerseSelection()

    var crossReferences: List<VerseSelection> = ArrayList()

    @JvmField
    var searchResults = listOf<VerseData>()

    var bookmarkedBooks = mutableListOf<BookTitlePair>()
    @JvmField
    var bookmarkBookId: Int = 0
    var bookmarkedVerseCount: Int = 0
    @JvmField
    var noteCount: Int = 0

    var booksWithNotes = mutableListOf<BookInfo>()

    var bookNotes = mutableListOf<ChapterNotes>()

    // Chapter note
    @JvmField
    var chapterNote = ChapterNotes()

    lateinit var verseStubs: List<VerseStub>

    fun applyVerseStub(verseStub: VerseStub, saveHistoryId: Int, refreshAfter: Boolean) =
        userSettingsChanged(verseStub, saveHistoryId, refreshAfter)

    fun userSettingsChanged(verseStub: VerseStub, saveHistoryId: Int, refreshAfter: Boolean) {
        // Take the bible version from the verse stub when it has one
        if (verseStub.bibleId > 0) {
            if (verseStub.bibleId != this.settings.bibleVersion) {
                this.settings.bibleVersion = verseStub.bibleId
            }
        }
        // BibleApp.bibleVersion receives a version number here, not a book id.
        BibleApp.bibleVersion = this.settings.bibleVersion

        // Update last verse id
        this.settings.bibleLastVerseId = when (BibleApp.bibleVersion) {
            // Versions 1 to 4 each have their own last verse id, and every other version,
            // including 0, gets 35374. The same table appears in bibleVersionChanged, so change
            // both together.
            1 -> 34974
            2 -> 34339
            3 -> 33985
            4 -> 35371
            else -> 35374
        }

        // Handle book
        // A stub without a book keeps the saved one, which the fallback below reads.
        if (verseStub.bookId != 0 && this.settings.bookId != verseStub.bookId) {
            this.settings.bookId = verseStub.bookId
        }
        if (this.currentBook.id != verseStub.bookId) {
            val bookIndex: Int = when {
                verseStub.bookId == 0 -> this.settings.bookId
                else -> verseStub.bookId
            }
            // The book info is only looked up when the cached book differs from the requested one.
            this.currentBook = getApplication<BibleApp>().getBookInfo(bookIndex)
        }

        // Handle chapter, verse number, and verse indexes
        this.settings.chapterId = verseStub.chapterId
        this.settings.verseNum = verseStub.verseNum
        this.settings.verseId = verseStub.verseId
        this.settings.saveHistoryId = saveHistoryId

        // Save user preferences
        viewModelScope.launch {
            // The refresh runs after the save has finished, so a reload sees the stored
            // preferences.
            preferences.updateContentPreferences(this@MainViewModel.settings)
            if (refreshAfter) this@MainViewModel.refreshVerses()
        }
    }

    // Reads the zip permission flag
    suspend fun zipPermissions(): Boolean =
        preferences.audioPreferencesFlow.first().zipPermissions

    override fun onCleared() {
        if (loadedVerses.isNotEmpty()) {
            loadedVerses = emptyArray()
        }
    }

    // Clear loaded verses
    fun clearVerses() {
        loadedVerses = emptyArray()
    }

    /**
     * Book info is loaded on demand when none is cached (id 0). If settings.bookId is also 0, the
     * empty BookInfo is returned.
     */
    fun getCurrentBook(): BookInfo {
        if (this.currentBook.id == 0) {
            if (this.currentBook.id != this.settings.bookId) {
                this.currentBook = getApplication<BibleApp>().getBookInfo(this.settings.bookId)
            }
        }
        return this.currentBook
    }

    suspend fun infiniteScrollMode(): Boolean =
        preferences.contentPreferencesFlow.first().infiniteScroll
    suspend fun isInfiniteScrollMode() = infiniteScrollMode()

    // Drop loaded verses and signal a reload
    fun refreshVerses() {
        loadedVerses = emptyArray()
        // Setting the LiveData value needs the main thread, which viewModelScope's default
        // dispatcher provides for callers launched there.
        loadingLiveData.value = true
    }

    fun onBibleVersionChanged(bibleVersion: Int) = bibleVersionChanged(bibleVersion)

    fun bibleVersionChanged(bibleVersion: Int) {
        // Update settings with new version
        settings.bibleVersion = bibleVersion

        // Default the chapter to 1 for versions other than 1, 2, 4 and 5
        if (settings.chapterId == 0) {
            if (!listOf(1, 2, 4, 5).contains(bibleVersion)) {
                settings.chapterId = 1
            }
        }
        BibleApp.bibleVersion = bibleVersion

        // Update last verse id
        this.settings.bibleLastVerseId = when (BibleApp.bibleVersion) {
            1 -> 34974
            2 -> 34339
            3 -> 33985
            4 -> 35371
            else -> 35374
        }

        // Create a verse stub
        viewModelScope.launch {
            // The book, chapter and verse number stay the same, so the same position is looked up
            // in the new version.
            val verseStub = bibleRepository.getVerseStubFromVerseNumber(
                bibleVersion,
                settings.bookId,
                settings.chapterId,
                settings.verseNum
            )
            // A saveHistoryId of 1 lets saveOrUpdateHistoryCurrentVerse save this position,
            // because it only saves when the id is non-zero.
            loadVerseStub(verseStub, 1)
        }
    }

    fun clearResults() = resetSearch()

    // Clear all search selections
    fun resetSearch() {
        if (this.searchResults.isNotEmpty()) {
            this.searchResults = emptyList()
        }
        if (this.verseLinks.verseCount() > 0) {
            if (this.verseLinks.verses.isNotEmpty()) {
                this.verseLinks.verses.clear()
            }
        }
        this.bookmarkedVerseCount = 0
        this.bookmarkBookId = 0
        if (bookmarkedBooks.isNotEmpty()) {
            bookmarkedBooks = ArrayList()
        }
        crossReferences = listOf()
    }

    // The names the reading screen (after its titles change) and the History screen (after it is
    // cleared) save the current verse by
    fun onTitlesUpdated(onDone: () -> Unit) = saveOrUpdateHistoryCurrentVerse(onDone)
    fun saveCurrentVerseToHistory(onDone: () -> Unit) = saveOrUpdateHistoryCurrentVerse(onDone)

    // Save the latest verse to history
    fun saveOrUpdateHistoryCurrentVerse(onDone: () -> Unit) {
        this.settings.let { pref ->
            if (pref.saveHistoryId != 0) {
                // The id is cleared before the coroutine starts, so a second call made while it
                // runs saves nothing. onDone runs exactly once on every path.
                pref.saveHistoryId = 0
                viewModelScope.launch {
                    // Get current verse
                    val verseStub =
                        bibleRepository.getVerseStubFromVerseId(this@MainViewModel.settings.verseId)
                    val bibleId = BibleApp.bibleVersion
                    // A verseId of 0 or less means no verse was found, so nothing is saved.
                    if (verseStub.verseId > 0) {
                        // Sync verse number and identifier
                        val current = this@MainViewModel.settings
                        // Preferences are only written when the verse number actually changed.
                        if (current.verseNum != verseStub.verseNum) {
                            current.verseNum = verseStub.verseNum
                            current.verseName = verseStub.verseName
                            this@MainViewModel.preferences.updateVerseNum(verseStub.verseNum)
                            this@MainViewModel.preferences.updateVerseName(verseStub.verseName)
                        }

                        // Move to history list
                        verseStub.bibleId = bibleId
                        bibleRepository.addHistoryItemFromVerseStub(verseStub)
                        onDone()
                    } else onDone()
                }
            } else onDone()
        }
    }

    // Load a verse stub
    fun loadVerseStub(verseStub: VerseStub, saveHistoryId: Int) {
        viewModelScope.launch {
            // A chapter opened without a verse id (next/previous) gets its first verse's id, so
            // History can record it at once; a chapter with no rows keeps the stub as it is.
            val found = if (verseStub.verseId != 0) verseStub else with(verseStub) {
                VerseStub(bibleRepository.getVerseStubFromVerseNumber(BibleApp.bibleVersion, bookId, chapterId, verseNum).verseId,
                    bookId, chapterId, verseNum, bibleId, tagged, verseName)
            }
            userSettingsChanged(found, saveHistoryId, true)
        }
    }

    // Preference updates
    suspend fun updateHideToolbar(hideToolbar: Boolean) {
        settings.hideToolbar = hideToolbar
        preferences.updateHideToolbar(hideToolbar)
    }

    suspend fun updateInfiniteScrollMode(infiniteScroll: Boolean) {
        settings.infiniteScroll = infiniteScroll
        preferences.updateInfiniteScrollMode(infiniteScroll)

        // If disabling then enable previousNext
        if (!infiniteScroll && !settings.previousNext) {
            // Turning infinite scroll off forces previous/next on, so there is still a way to move
            // through chapters. refreshLiveData only fires when that happens.
            settings.previousNext = true
            preferences.updatePreviousNext(true)
            refreshLiveData.value = true
        }

        // Refresh verses
        loadedVerses = emptyArray()
        loadingLiveData.value = true
    }

    suspend fun updateObbPermission(obbPermission: Boolean) {
        // obbPermission is stored as the obb permission flag, which obbPermissions() reads
        // back.
        preferences.updateObbPermission(obbPermission)
    }

    suspend fun updatePreviousNext(previousNext: Boolean) {
        settings.previousNext = previousNext
        preferences.updatePreviousNext(previousNext)
        refreshLiveData.value = true
    }

    suspend fun updateZipPermissions(zipPermissions: Boolean) {
        // zipPermissions is stored as the zip permission flag, which zipPermissions() reads back.
        preferences.updateZipPermissions(zipPermissions)
    }

    suspend fun audioPath(): String = preferences.audioPreferencesFlow.first().audioPath
    // the names the audio handlers read these by
    suspend fun getAudioPath() = audioPath()
    suspend fun checkZipPermissions() = zipPermissions()
    suspend fun checkObbPermissions() = obbPermissions()

    // Reads the obb permission flag
    suspend fun obbPermissions(): Boolean =
        preferences.audioPreferencesFlow.first().obbPermission

    // Reset chapter note
    fun resetChapterNote(bookId: Int, chapterId: Int) {
        chapterNote.bookId = bookId
        chapterNote.chapterId = chapterId
        chapterNote.noteId = 0
        chapterNote.note = ""
    }

    suspend fun previousNext(): Boolean =
        preferences.contentPreferencesFlow.first().previousNext
    suspend fun isPreviousNextEnabled() = previousNext()

    // Storing the settings starts the search: the results screen reads them back.
    fun search(searchPreferences2: SearchSettings, onDone: () -> Unit) =
        saveSearchSettings(searchPreferences2, onDone)

    // Pass on the save search settings request
    fun saveSearchSettings(searchPreferences2: SearchSettings, onDone: () -> Unit) {
        val repo = preferences
        viewModelScope.launch {
            repo.updateSearchPreferences(searchPreferences2)
            onDone()
        }
    }

    // Count the verses matching the search settings
    fun countSearchVerses(searchPreferences2: SearchSettings, onResult: (Int) -> Unit) {
        viewModelScope.launch {
            var verseCount = 0
            // Without both book bounds, a search type and a search string, the count stays 0.
            // onResult is still called once.
            if (searchPreferences2.firstBookId > 0 &&
                searchPreferences2.lastBookId > 0 &&
                searchPreferences2.searchType.isNotEmpty() &&
                searchPreferences2.searchStr.isNotEmpty()
            ) {
                verseCount = bibleRepository.countUserSearchVerses(
                    searchPreferences2.firstBookId,
                    searchPreferences2.lastBookId,
                    searchPreferences2.searchStr,
                    searchPreferences2.searchType,
                    searchPreferences2.searchTitles
                )
            }
            onResult(verseCount)
        }
    }

    // The verse names of a chapter, for the verse picker.
    suspend fun getVerseNumbers(bookId: Int, chapterId: Int) =
        bibleRepository.getVerseNamesForChapter(bookId, chapterId).toList()

    // The deletions the lists' swipes call.
    suspend fun deleteAllNotesForBook(bookId: Int) = DeleteAllNotesForBookJob(this, bookId) {}(viewModelScope)
    suspend fun deleteHistoryItem(historyItem: HistoryItem) = DeleteHistoryItemJob(this, historyItem)(viewModelScope)
    fun deleteBookChapterNote(noteId: Int, onDone: () -> Unit) {
        viewModelScope.launch { DeleteBookChapterNoteJob(this@MainViewModel, noteId, onDone)(this) }
    }

    // Delete the bookmarks of a book, or of the whole bible when bookId is 0
    fun deleteBookmarksForBook(bookId: Int, onDone: () -> Unit) {
        viewModelScope.launch {
            this@MainViewModel.bookmarkedVerseCount = 0
            val bibleId = BibleApp.bibleVersion
            val bookmarkDao = bibleRepository.bookmarkDao
            // A bookId of 0 deletes every bookmark of the current version. If bookmarkDao is null,
            // nothing is deleted, but the flags are still set and onDone still runs.
            if (bookId > 0) bookmarkDao?.deleteBookmarksByBook(bibleId, bookId)
            else bookmarkDao?.deleteBookmarksByBible(bibleId)

            if (bookId == 0) {
                needsRefresh = true
            } else if (loadedVerses.isNotEmpty()) {
                // With no verses loaded, none of them is on screen.
                // Check if one of the verses is currently on screen
                val firstVerse = loadedVerses.first()
                val lastVerse = loadedVerses.last()
                // Only the first and last loaded entries are compared, so this relies on
                // loadedVerses being ordered by book.
                if (bookId >= firstVerse.bookId && bookId <= lastVerse.bookId) {
                    needsRefresh = true
                }
            }

            // Continue on
            onDone()
        }
    }

    // Continuous reading: the rows after the last one loaded are added, and the list reloads
    fun loadNextChapter() {
        viewModelScope.launch {
            val last = loadedVerses.lastOrNull() ?: return@launch
            val next = bibleRepository.getVersesFromId(last.verseId + 1, 200)
            next.forEach { verse -> verse.render(settings.redLetters, settings.richText) }
            loadedVerses += next
            loadingLiveData.value = true
        }
    }

    // Whether the current Bible has bookmarked verses
    fun bookmarkStateUpdate(onResult: (Boolean) -> Unit) =
        viewModelScope.launch { countBookmarkedVersesCoroutine { count -> onResult(count > 0) } }

    // Reference checks for refreshing current verses
    companion object {
        /**
         * As a companion member, this flag is shared by every instance and outlives any single
         * view model.
         */
        var needsRefresh = false
    }

    suspend fun autoPlayAudio(): Boolean =
        preferences.audioPreferencesFlow.first().autoPlayAudio
    suspend fun isAutoPlayAudio() = autoPlayAudio()

    suspend fun getCurrentVersionId(): Int =
        preferences.audioPreferencesFlow.first().audioSource

}
