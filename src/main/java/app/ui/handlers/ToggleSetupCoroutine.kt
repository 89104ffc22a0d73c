/*
 * Binds the navigation drawer's setting switches to stored settings, and holds the suspend
 * handlers that apply a changed setting. run copies each current value from the activity's view
 * model into its switch, attaches a listener, and wires the help and about items. It looks items
 * up by fixed IDs and casts each action view to SwitchCompat, so the menu must contain these items
 * with switch action views. Each handler closes the drawers and pushes the new value into the view
 * model, its settings or its DataStore preferences. Some handlers also redraw verses or adjust the
 * toolbar and system bars.
 */
package app.ui.handlers

import androidx.appcompat.widget.SwitchCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.preferences.RedLettersUpdate
import app.preferences.UpdateAutoPlayAudio
import app.preferences.UpdateFullScreen
import prefs.UpdateRichText

class ToggleSetupCoroutine (private val activity: MainActivity) {

    /**
     * Changes views and listeners, so it has to run on the thread that owns the activity's views.
     */
    suspend fun run() {

        val menu = activity.mNavigationView.menu
        val viewModel = activity.bibleViewModel

        // Previous Next
        val hidePreviousNextToggleSwitch =
            menu.findItem(R.id.hide_previous_next).actionView as SwitchCompat
        // isChecked is set before the listener is attached, so loading the stored value fires no
        // listener and nothing is written back. Every switch below keeps the same order.
        hidePreviousNextToggleSwitch.isChecked = viewModel.isPreviousNextEnabled()
        hidePreviousNextToggleSwitch.setOnCheckedChangeListener(SwitchCheckedListener(activity, 0))

        val infiniteScrollToggleSwitch =
            menu.findItem(R.id.infinite_scrolling).actionView as SwitchCompat
        infiniteScrollToggleSwitch.isChecked = viewModel.isInfiniteScrollMode()
        infiniteScrollToggleSwitch.setOnCheckedChangeListener(ToggleCheckedListener(activity, 0))


        val autoPlayAudioSwitch =
            menu.findItem(R.id.auto_play_audio).actionView as SwitchCompat
        val autoPlay = viewModel.isAutoPlayAudio()
        autoPlayAudioSwitch.isChecked = autoPlay
        // The playback service's static preloadNeighbors flag is seeded here from the stored
        // auto-play value and set again in autoPlayAudioCoroutine, so it follows the switch from
        // startup on.
        PlaybackService.preloadNeighbors = autoPlay
        autoPlayAudioSwitch.setOnCheckedChangeListener(ChipCheckedListener(activity, 0))


        val hideToolbarOnScrollSwitch =
            menu.findItem(R.id.hide_toolbar_on_scroll).actionView as SwitchCompat
        hideToolbarOnScrollSwitch.isChecked = viewModel.settings.hideToolbarOnScroll
        hideToolbarOnScrollSwitch.setOnCheckedChangeListener(SwitchCheckedListener(activity, 1))

        val nightModeSwitch =
            menu.findItem(R.id.menu_nightMode).actionView as SwitchCompat
        // Night mode is read from the preferences object, while the switches around it read the
        // settings snapshot.
        nightModeSwitch.isChecked = viewModel.preferences.getNightMode()
        nightModeSwitch.setOnCheckedChangeListener(ToggleCheckedListener(activity, 1))

        val richTextSwitch =
            menu.findItem(R.id.rich_text).actionView as SwitchCompat
        richTextSwitch.isChecked = viewModel.settings.richText
        richTextSwitch.setOnCheckedChangeListener(ChipCheckedListener(activity, 1))

        val redLettersSwitch =
            menu.findItem(R.id.red_letters).actionView as SwitchCompat
        redLettersSwitch.isChecked = viewModel.settings.redLetters
        redLettersSwitch.setOnCheckedChangeListener(SwitchCheckedListener(activity, 2))

        val fullScreenSwitch =
            menu.findItem(R.id.menu_full_screen).actionView as SwitchCompat
        fullScreenSwitch.isChecked = viewModel.settings.fullScreen
        fullScreenSwitch.setOnCheckedChangeListener(ToggleCheckedListener(activity, 2))

        // Help and about are plain menu items with click listeners, not switches.
        val helpItem = menu.findItem(R.id.menu_app_help)
        helpItem.setOnMenuItemClickListener(HelpMenuClickListener(activity))

        val aboutItem = menu.findItem(R.id.menu_app_about)
        aboutItem.setOnMenuItemClickListener(AboutMenuClickListener(activity))
    }

    suspend fun hidePreviousNextCoroutine(state: Boolean) {
        activity.binding.drawerLayout.closeDrawers()
        activity.bibleViewModel.updatePreviousNext(state)
    }

    suspend fun infiniteScrollCoroutine(state: Boolean) {
        activity.binding.drawerLayout.closeDrawers()
        activity.bibleViewModel.updateInfiniteScrollMode(state)
    }

    suspend fun autoPlayAudioCoroutine(autoPlay: Boolean) {
        activity.binding.drawerLayout.closeDrawers()
        val viewModel  = activity.bibleViewModel
        val preferences = viewModel.preferences
        // The new value is saved through DataStore before preloadNeighbors changes, so the service
        // flag only moves once edit has returned.
        preferences.dataStore.edit(UpdateAutoPlayAudio(autoPlay))
        PlaybackService.preloadNeighbors = autoPlay
    }

    suspend fun nightModeCoroutine(state: Boolean) {
        val viewModel  = activity.bibleViewModel
        // The state goes first to updateHideToolbar and then to setToolbarScrollable, with the
        // drawers closed between the two calls.
        viewModel.updateHideToolbar(state)
        activity.binding.drawerLayout.closeDrawers()
        activity.setToolbarScrollable(state)
    }

    suspend fun richTextCoroutine(state: Boolean) {
        activity.binding.drawerLayout.closeDrawers()
        val viewModel  = activity.bibleViewModel
        // The in-memory flag already holds the new value while the save runs and when
        // refreshVerses is called.
        viewModel.settings.richText = state
        viewModel.preferences.dataStore.edit(UpdateRichText(state))
        viewModel.refreshVerses()
    }

    suspend fun redLettersCoroutine(state: Boolean) {
        activity.binding.drawerLayout.closeDrawers()
        val viewModel  = activity.bibleViewModel
        viewModel.settings.redLetters = state
        viewModel.preferences.dataStore.edit(RedLettersUpdate(state))
        // Verses are redrawn only in the New Testament (book 40 on), where the red letters are;
        // elsewhere the flag is saved and kept in memory but the shown text is not refreshed here.
        if (viewModel.settings.bookId > 39) {
            viewModel.refreshVerses()
        }
    }

    suspend fun fullScreenCoroutine(state: Boolean) {
        val viewModel  = activity.bibleViewModel
        // The flag is set and saved before the branch, so both the on and off paths see the new
        // value.
        viewModel.settings.fullScreen = state
        viewModel.preferences.dataStore.edit(UpdateFullScreen(state))
        if (state) {
            // Turning full screen on also stores hide-toolbar as true. Turning it off leaves that
            // setting as it is.
            viewModel.updateHideToolbar(true)
            // launch returns at once, so the drawers close and the bars are applied without
            // waiting for WebViewSetupTask to check the switch.
            activity.lifecycleScope.launch(block = WebViewSetupTask(activity))
            activity.binding.drawerLayout.closeDrawers()
        } else {
            activity.binding.drawerLayout.closeDrawers()
        }

        // Runs for both on and off, after the drawers have closed.
        activity.applySystemBarsAppearance()
    }

}

/**
 * Full screen turns hiding the toolbar on scroll on as well: its switch is checked, and its
 * listener makes the toolbar scroll away.
 */
fun WebViewSetupTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    (activity.mNavigationView.menu.findItem(R.id.hide_toolbar_on_scroll).actionView as SwitchCompat).isChecked = true
}

/** The toggle setup as the suspend block that launch takes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ToggleSetupCoroutine(activity: MainActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { ToggleSetupCoroutine(activity).run() }
