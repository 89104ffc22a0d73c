/*
 * When the fragment's view is started, this counts the cross references held by the view model. If
 * there are any, their verses are loaded in the fragment's `languageId`. If there are none,
 * loading stops, a toast is shown and the screen navigates back.
 */
package app.bible.handlers

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import app.ui.handlers.CrossRefVersesLoader
import app.ui.handlers.CrossReferenceListCoroutine
import com.fenrelix.Bible.Fragments.RelatedContentFragment
import com.fenrelix.Bible.Helpers.ToastHelper
import com.fenrelix.Bible.MainActivity
import kotlinx.coroutines.launch

class RelatedContentInitCoroutine(
    private val fragment: RelatedContentFragment,
    private val activity: MainActivity?
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            fragment.viewModel.viewModelScope.launch {
                // The callback receives the cross-reference count and chooses between loading
                // verses and leaving.
                CrossReferenceListCoroutine(fragment.viewModel) { count ->
                    if (count > 0) {
                        fragment.viewModel.viewModelScope.launch {
                            CrossRefVersesLoader(fragment.viewModel,
                                fragment.languageId,
                                RelatedVersesListHandler(fragment)).invoke()
                        }
                    } else {
                        // Turns the loading state off before leaving, so it is not left showing.
                        fragment.setLoading(false)
                        ToastHelper.show(activity, "No Cross References Found.")
                        try {
                            // `navigateUp` can throw `IllegalArgumentException` from
                            // `findNavController`; it is caught so that the empty case ends
                            // quietly.
                            fragment.findNavController().navigateUp()
                        } catch (e: IllegalArgumentException) {
                            // Ignored
                        }
                    }
                }.invoke()
            }
        }
    }
}
