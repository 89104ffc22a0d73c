package app.ui.handlers

import com.fenrelix.Bible.MainViewModel

class UpdateNightModeJob(
    private val viewModel: MainViewModel,
    private val nightMode: Boolean
) {

    suspend operator fun invoke() {
        // Set in memory first; the stored copy is written after.
        viewModel.settings.nightMode = nightMode
        viewModel.preferences.updateNightMode(nightMode)
    }
}
