/*
 * Maps a numeric action code to a toolbar click on the main activity. Code 0 opens the website, 1
 * hides the player container, 2 navigates back or opens the drawer, and any other code calls
 * hidePlayerContainer(false).
 */
package app.ui.handlers

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R

class ToolbarClickListener(private val action: Int, private val activity: MainActivity) : View.OnClickListener {
    /**
     * Takes the same two arguments in swapped order and builds an identical listener.
     */
    constructor(activity: MainActivity, action: Int) : this(action, activity)

    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                activity.openWebsite()
            }
            1 -> {
                activity.setPlayerContainerVisible(false)
            }
            2 -> {
                // This requires nav_host_fragment to hold a NavHostFragment, otherwise the cast
                // throws.
                val currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // Go back while the navigation host has fragments on its back stack, otherwise fall back to the layout action
                if (currentFragment.childFragmentManager.backStackEntryCount > 0) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    activity.binding.drawerLayout.open()
                }
            }
            else -> {
                activity.hidePlayerContainer(false)
            }
        }
    }
}
