/*
 * Supplies the parallel screen's menu, a single language toggle item inflated from lang_toggle.
 * The fragment keeps that item as progressMenuItem. Selecting it flips the fragment's languageId
 * between 2 and 4. It then clears the shown verses, marks the fragment as loading, and reloads the
 * synoptic verses for the new language through ParallelVerseUpdateHandler.
 */
package app.bible.handlers

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import app.bible.ParallelVerseAdapter
import app.preferences.VerseData
import app.ui.handlers.loadSynopticVersesList
import com.fenrelix.Bible.Fragments.ParallelContentFragment
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

class ParallelMenuProvider(
	val parallelContentFragment: ParallelContentFragment
) : MenuProvider {

	override fun onPrepareMenu(menu: Menu) {
	}

	// Loads the verses linked with the fragment's verse into its view model.
	private suspend fun loadSynopticVersesList(languageId: Int, callback: (List<VerseData>) -> Unit) =
		parallelContentFragment.viewModel.loadSynopticVersesList(languageId, callback)

	override fun onMenuClosed(menu: Menu) {
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		var result = true
		when (menuItem.itemId) {
			R.id.eng_geez_toggle_button -> {
				// Switch language 2 to 4, anything else to 2
				val newLanguage = when(parallelContentFragment.languageId == 2) {
					true ->  4
					false -> 2
				}
				// Since 2 maps to 4 and every other value maps to 2, this is false only when the
				// language was already 2 but is mapped to 4, which can't happen. It is false when
				// the old value equals the new one; a languageId other than 2 or 4 still counts as
				// a toggle.
				val isToggle = parallelContentFragment.languageId != newLanguage
				parallelContentFragment.languageId = newLanguage
				if (isToggle) {
					(parallelContentFragment.binding.recyclerView.adapter as ParallelVerseAdapter).verses = emptyList()
					parallelContentFragment.setLoading(true)
					val languageId = parallelContentFragment.languageId
					val callback = ParallelVerseUpdateHandler(parallelContentFragment)
					parallelContentFragment.viewModel.viewModelScope.launch {
						loadSynopticVersesList(languageId, callback) }
				}
			}
			else -> {
				// Returning false lets other menu handlers process items this provider doesn't
				// own.
				result = false
			}
		}
		return result
	}

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		// The menu is cleared first, so only the toggle item remains.
		menu.clear()
		menuInflater.inflate(R.menu.lang_toggle, menu)
		parallelContentFragment.progressMenuItem = menu.findItem(R.id.eng_geez_toggle_button)
	}


}
