package app.ui.handlers

import app.preferences.UpdateVerseName
import app.preferences.UpdateVerseNum
import app.preferences.VerseDisplay
import com.fenrelix.Bible.MainViewModel
import v1.e_2

class UpdateVerseNumberAndNameJob(
    private val viewModel: MainViewModel,
    private val verseInfo: VerseDisplay,
    private val callback: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.settings.verseNum = verseInfo.bibleId

        // An empty name or "0" falls back to the number as text, e.g. verseNum 5 gives "5".
        if (verseInfo.verseName.isEmpty() || verseInfo.verseName == "0") {
            viewModel.settings.verseName = viewModel.settings.verseNum.toString()
        } else {
            viewModel.settings.verseName = verseInfo.verseName
        }
        // Both values are stored from settings, so the stored name includes the fallback.
        e_2.a(viewModel.preferences.dataStore, UpdateVerseNum(viewModel.settings.verseNum))
        e_2.a(viewModel.preferences.dataStore, UpdateVerseName(viewModel.settings.verseName))
        callback()
    }
}
