/*
 * After a one-second delay, starts the preference reset in the activity's lifecycle scope. It
 * passes the reset a lambda that opens MainActivity and finishes this activity, so navigation
 * happens only when the reset calls onDone.
 */
package app.ui.handlers

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.fenrelix.Bible.ControllerActivity
import com.fenrelix.Bible.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun startContentActivityCoroutine(activity: ControllerActivity) {
    delay(1000L)

    val navigateToContent = {
        val intent = Intent(activity, MainActivity::class.java).apply {
            // The new-task flag starts MainActivity in a new task, and
            // overridePendingTransition(0, 0) suppresses the animation before finish.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    // Run the follow-up work in the activity's lifecycle scope, then navigate
    activity.lifecycleScope.launch {
        // launch returns at once, so this function ends before the reset does.
        resetPreferencesCoroutine(activity, navigateToContent)
    }
}

/** The stored reading position is reset, then onDone runs. */
suspend fun resetPreferencesCoroutine(activity: ControllerActivity, onDone: () -> Unit) = activity.resetUserPreferences(onDone)

suspend fun StartContentActivityCoroutine(activity: ControllerActivity) = startContentActivityCoroutine(activity)
