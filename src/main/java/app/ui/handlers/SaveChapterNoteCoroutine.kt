@file:JvmName("SaveChapterNoteCoroutine")

package app.ui.handlers

import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.saveChapterNoteCoroutine(noteText: String, onDone: () -> Unit) {
    val note = chapterNote
    note.note = noteText
    val dao = bibleRepository.chapterNoteDao
    // With no chapterNoteDao, nothing is saved, but onDone still runs.
    if (note.noteId > 0) {
        dao?.updateChapterNote(note)
    } else {
        dao?.insertChapterNote(note)
    }
    onDone()
}
