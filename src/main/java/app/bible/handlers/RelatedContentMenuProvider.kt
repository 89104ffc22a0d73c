package app.bible.handlers

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import app.bible.CrossRefAdapter
import app.ui.handlers.CrossRefVersesLoader
import com.fenrelix.Bible.Fragments.RelatedContentFragment
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

class RelatedContentMenuProvider(
    private val fragment: RelatedContentFragment
) : MenuProvider {
    /**
     * Called when a menu item is selected.
     *
     *
     * `true` if the given menu item is handled by this menu
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the toggle button is handled here; other items return false so that other handlers
        // can take them.
        if (menuItem.itemId == R.id.eng_geez_toggle_button) {
            // Change current bible version, toggling between 2 and 4
            var isUpdated = false
            // A value of 2 becomes 4, and any other value, 4 included, becomes 2.
            when (fragment.languageId) {
                2 -> {
                    if (fragment.languageId < 4) {
                        fragment.languageId = 4
                        isUpdated = true
                    }
                }
                else -> {
                    fragment.languageId = 2
                    isUpdated = true
                }
            }
            // Old verses are cleared and loading is shown first, so the other language's verses
            // never show during the reload.
            if (isUpdated) {
                (fragment.binding.recyclerView.adapter as CrossRefAdapter).verses =
                    emptyList()
                fragment.setLoading(true)
                fragment.viewModel.viewModelScope.launch {
                    CrossRefVersesLoader(fragment.viewModel, fragment.languageId,
                        RelatedVersesReloadHandler(fragment)).invoke()
                }
            }
            return true
        }
        return false
    }

    /**
     * Called by the fragment into which this provider has been added when it's time to create the
     * menu.
     *
     * @param menu          The menu object to inflate the resource into.
     * @param menuInflater An inflater to use for inflation.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu is cleared first so that re-creating it never duplicates the toggle item.
        menu.clear()
        menuInflater.inflate(R.menu.lang_toggle, menu)
        fragment.progressMenuItem = menu.findItem(R.id.eng_geez_toggle_button)
    }

    /**
     * Called before the menu is shown.
     */
    override fun onPrepareMenu(menu: Menu) {}

    /**
     * Called when appBar menu closed
     *
     * @param menu The menu item
     */
    override fun onMenuClosed(menu: Menu) {}
}
