package app.ui.handlers

import app.preferences.NightModeUpdate
import com.fenrelix.Bible.MainViewModel
import v1.e_2

class UpdateNightModeJob(
    private val viewModel: MainViewModel,
    private val nightMode: Boolean
) {

    suspend operator fun invoke() {
        // Set in memory first; the stored copy is written after.
        viewModel.settings.nightMode = nightMode
        e_2.a(viewModel.preferences.dataStore, NightModeUpdate(nightMode))
    }
}
