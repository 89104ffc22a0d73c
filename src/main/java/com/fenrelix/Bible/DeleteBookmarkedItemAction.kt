package com.fenrelix.Bible

import app.preferences.TaggedVerseDisplay

suspend fun deleteBookmarkedItemAction(
    viewModel: MainViewModel,
    bookmark: TaggedVerseDisplay
) {
    // 1. DB Operation
    viewModel.bibleRepository.bookmarkDao?.deleteBookmarksByVerse(
        BibleApp.currentBook,
        bookmark.bookId,
        bookmark.chapterId,
        bookmark.verseNum
    )

    // 2. Update del tag en los versos cargados
    // Solo si el libro del marcador está entre el primer y el último verso cargado
    val verseId = bookmark.verseId

    val iVerseStub: TaggedVerseDisplay? = viewModel.verseBookmarks
        .asSequence()
        .filter { verseId == it.verseId }
        .firstOrNull()

    // With no verses loaded, as while a reload is pending, no loaded tag needs resetting.
    if (viewModel.verseBookmarks.isEmpty()) return
    // verseBookmarks must not be empty here, since first() and last() throw on an empty array.
    val first = viewModel.verseBookmarks.first()
    val last = viewModel.verseBookmarks.last()

    if (bookmark.bookId in first.bookId..last.bookId) {
        // Only the loaded stub with the same verseId is reset; if none matches, nothing in memory
        // changes.
        iVerseStub?.tag = 0  // La DB ya se actualizó en el paso 1
    }
}

/** Deletes one bookmark, as a job the chapter list's swipe runs. */
class DeleteBookmarkedItemAction(
    private val viewModel: MainViewModel,
    private val bookmark: TaggedVerseDisplay
) {
    suspend operator fun invoke() = deleteBookmarkedItemAction(viewModel, bookmark)
}
