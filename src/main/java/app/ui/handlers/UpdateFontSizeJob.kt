package app.ui.handlers

import app.preferences.UpdateFontSize
import com.fenrelix.Bible.MainViewModel
import v1.e_2

class UpdateFontSizeJob(
    private val viewModel: MainViewModel,
    private val fontSize: Int
) {
    /**
     * Only the stored font size is written; the in-memory settings are not touched.
     */
    suspend operator fun invoke() {
        e_2.a(viewModel.preferences.dataStore, UpdateFontSize(fontSize))
    }

}
