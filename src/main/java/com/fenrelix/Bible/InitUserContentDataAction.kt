package com.fenrelix.Bible

import app.preferences.updateVerseId
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

suspend fun initUserContentDataAction(
    viewModel: MainViewModel,
    onDone: () -> Unit
) {
    val settings = viewModel.preferences.contentPreferencesFlow.first()
    viewModel.settings = settings

    // Set before the when and the repository lookup below, which both read BibleApp.bibleVersion.
    BibleApp.bibleVersion = settings.bibleVersion
    // Last verse id of the selected Bible version
    viewModel.settings.bibleLastVerseId = when (BibleApp.bibleVersion) {
        // Any version number not listed falls through to the else value.
        1 -> 34974
        2 -> 34339
        3 -> 33985
        4 -> 35371
        else -> 35374
    }

    val current = viewModel.getApplication<BibleApp>().getBookInfo(settings.bookId)
        .also { viewModel.currentBook = it }

    val verseId = viewModel.bibleRepository.getVerseStubFromVerseNumber(
        BibleApp.bibleVersion, current.id, settings.chapterId, settings.verseNum
    ).verseId

    // Store the resolved id only when it differs from the saved one, so an unchanged position
    // causes no DataStore write.
    if (verseId != settings.verseId) {
        settings.verseId = verseId
        updateVerseId(viewModel.preferences.dataStore, verseId)
    }

    // Runs only after settings, currentBook and the verse id are all in place.
    onDone()
}

/** The content load as the suspend block that launch takes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun InitUserContentDataAction(viewModel: MainViewModel, onDone: () -> Unit, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { initUserContentDataAction(viewModel, onDone) }
