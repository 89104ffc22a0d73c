package app.ui.handlers

import app.preferences.UpdateVerseId
import com.fenrelix.Bible.MainViewModel
import v1.e_2

class UpdateVerseIdJob(private val viewModel: MainViewModel, private val verseId: Int){
    suspend operator fun invoke() {
        // Only the stored value changes; the in-memory settings are not updated.
        e_2.a(viewModel.preferences.dataStore, UpdateVerseId(verseId))
    }
}
