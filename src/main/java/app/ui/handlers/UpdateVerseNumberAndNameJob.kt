/*
 * Copies a verse's number and display name into settings, then persists both to the DataStore in
 * two separate edits before the callback runs.
 */
package app.ui.handlers

import androidx.datastore.preferences.core.edit
import app.preferences.UpdateVerseName
import app.preferences.UpdateVerseNum
import app.preferences.VerseDisplay
import com.fenrelix.Bible.MainViewModel

class UpdateVerseNumberAndNameJob(
    private val viewModel: MainViewModel,
    private val verseInfo: VerseDisplay,
    private val callback: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.settings.verseNum = verseInfo.verseNum

        // An empty name or "0" falls back to the number as text, so verseNum 5 with name "0"
        // stores "5".
        if (verseInfo.verseName.isEmpty() || verseInfo.verseName == "0") {
            viewModel.settings.verseName = viewModel.settings.verseNum.toString()
        } else {
            viewModel.settings.verseName = verseInfo.verseName
        }
        viewModel.preferences.dataStore.edit(UpdateVerseNum(viewModel.settings.verseNum))
        viewModel.preferences.dataStore.edit(UpdateVerseName(viewModel.settings.verseName))
        callback()
    }
}
