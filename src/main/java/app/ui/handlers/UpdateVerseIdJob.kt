/*
 * Persists the verse id through an UpdateVerseId DataStore edit, leaving the in-memory settings
 * untouched.
 */
package app.ui.handlers

import androidx.datastore.preferences.core.edit
import app.preferences.UpdateVerseId
import com.fenrelix.Bible.MainViewModel

class UpdateVerseIdJob(private val viewModel: MainViewModel, private val verseId: Int){
    suspend operator fun invoke() {
        viewModel.preferences.dataStore.edit(UpdateVerseId(verseId))
    }
}
