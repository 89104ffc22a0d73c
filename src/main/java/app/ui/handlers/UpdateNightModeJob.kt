/*
 * Sets night mode in the in-memory settings before the suspending DataStore write, then persists
 * the same value there.
 */
package app.ui.handlers

import androidx.datastore.preferences.core.edit
import app.preferences.NightModeUpdate
import com.fenrelix.Bible.MainViewModel

class UpdateNightModeJob(
    private val viewModel: MainViewModel,
    private val nightMode: Boolean
) {

    suspend operator fun invoke() {
        viewModel.settings.nightMode = nightMode
        viewModel.preferences.dataStore.edit(NightModeUpdate(nightMode))
    }
}
