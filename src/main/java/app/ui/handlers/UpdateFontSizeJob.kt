/*
 * Persists the given font size by passing an UpdateFontSize transform to the preferences DataStore
 * edit, which suspends until written.
 */
package app.ui.handlers

import androidx.datastore.preferences.core.edit
import app.preferences.UpdateFontSize
import com.fenrelix.Bible.MainViewModel

class UpdateFontSizeJob(
    private val viewModel: MainViewModel,
    private val fontSize: Int
) {
    suspend operator fun invoke() {
        viewModel.preferences.dataStore.edit(UpdateFontSize(fontSize))
    }

}
