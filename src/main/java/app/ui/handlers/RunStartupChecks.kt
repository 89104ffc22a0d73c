package app.ui.handlers

import com.fenrelix.Bible.ControllerActivity

/**
 * A new user's first start: installs the content database from the assets, stamps its version
 * and the preferences as the upgrade path does, then goes on to the main screen.
 */
suspend fun runStartupChecks(activity: ControllerActivity) {
    activity.copyDatabaseFromAssets()
    ControllerActivity.refreshDatabaseExists(activity)
    if (activity.databaseExists) {
        activity.setDatabaseVersion()
    }
    activity.updateVersionPreferences()
    ControllerActivity.launchVersionUpdate(activity)
}
