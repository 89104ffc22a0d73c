package com.fenrelix.Bible

import app.preferences.TaggedVerseDisplay

suspend fun deleteBookmarkedItemAction(
    viewModel: MainViewModel,
    bookmark: TaggedVerseDisplay
) {
    // 1. DB Operation
    viewModel.bibleRepository.bookmarkDao?.deleteBookmarksByVerse(
        BibleApp.bibleVersion,
        bookmark.bookId,
        bookmark.chapterId,
        bookmark.verseNum
    )

    // 2. Update del tag en los versos cargados
    // Solo si el libro del marcador está entre el primer y el último verso cargado
    val verseId = bookmark.verseId

    val loadedVerse: TaggedVerseDisplay? = viewModel.loadedVerses
        .asSequence()
        .filter { verseId == it.verseId }
        .firstOrNull()

    // With no verses loaded, as while a reload is pending, no loaded tag needs resetting.
    if (viewModel.loadedVerses.isEmpty()) return
    // loadedVerses must not be empty here, since first() and last() throw on an empty array.
    val first = viewModel.loadedVerses.first()
    val last = viewModel.loadedVerses.last()

    if (bookmark.bookId in first.bookId..last.bookId) {
        // Only the loaded stub with the same verseId is reset; if none matches, nothing in memory
        // changes.
        loadedVerse?.tag = 0  // La DB ya se actualizó en el paso 1
    }
}

/** Deletes one bookmark, as a job the chapter list's swipe runs. */
class DeleteBookmarkedItemAction(
    private val viewModel: MainViewModel,
    private val bookmark: TaggedVerseDisplay
) {
    suspend operator fun invoke() = deleteBookmarkedItemAction(viewModel, bookmark)
}
