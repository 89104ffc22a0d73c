/*
 * Wires a started MainFragment view to the shared view model. Once the view lifecycle reaches
 * STARTED, it refreshes the activity toolbar, loads verses when needed, and attaches the scroll
 * listener. It also attaches two observers: one reloads verses on a pending load request, and the
 * other syncs the drawer switch with the settings.
 */
package com.fenrelix.Bible.Fragments

import android.view.Menu
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.bible.handlers.MainFragmentScrollListener
import app.ui.handlers.UpdateToolBarFlagsContinuation
import com.fenrelix.Bible.launch
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

fun MainFragment.observeViewModel() {
    lifecycleScope.launch {
        // Waiting for STARTED means recyclerView and viewLifecycleOwner are ready before listeners
        // and observers are attached.
        viewLifecycleOwner.whenStarted {
            (activity as MainActivity?)?.let { mainActivity ->
                mainActivity.lifecycleScope.launch {
                    launch(block = UpdateToolBarFlagsContinuation(mainActivity, null))
                }
            }
            if (MainViewModel.needsRefresh) viewModel.clearVerses()
            // Only a view made after a finished load loads here: before the first one the
            // activity's start asks for it, and a pending request reaches the observer below.
            if (viewModel.loadingLiveData.value == false) loadVerses()
            recyclerView.addOnScrollListener(MainFragmentScrollListener(this@observeViewModel))
            // LiveData replays its current value on observe, so a true value set before this point
            // triggers one load, and false is ignored.
            viewModel.loadingLiveData.observe(viewLifecycleOwner) {
                if (!it) return@observe
                loadVerses()
            }
            viewModel.refreshLiveData.observe(viewLifecycleOwner) {
                // Each refresh event resyncs the drawer's hide-previous/next switch with the
                // stored setting, and a true value also hides the floating buttons.
                val drawerMenu: Menu? = (activity as MainActivity?)?.mNavigationView?.menu
                val previousNextSwitch: SwitchCompat = drawerMenu?.findItem(R.id.hide_previous_next)?.actionView as SwitchCompat
                if (previousNextSwitch.isChecked != viewModel.settings.hidePreviousNext)
                    previousNextSwitch.isChecked = viewModel.settings.hidePreviousNext
                if (it) setFabsVisible(false)
            }
        }
    }
}
