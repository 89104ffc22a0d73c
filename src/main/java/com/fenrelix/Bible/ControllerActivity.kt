/*
 * Decides at startup which path the app takes, based on the database version and preference
 * version stored in AppPreferences. onCreate sets up the binding and fonts, then reads both
 * versions and branches to one of three paths: a backup migration (MigrateBackupCoroutine), the
 * content activity (StartContentActivityCoroutine), or runStartupChecks for a new user. The
 * companion functions pass the activity to those handlers, which then call its database-copy,
 * database-open, version-stamping and preference-reset steps. The version fields and the two flags
 * are shared state between onCreate and those steps.
 */
package com.fenrelix.Bible

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.preferences.AppPreferences
import app.preferences.ChapterNotes
import app.preferences.Bookmark
import app.preferences.UpdateContentPreferences
import app.preferences.UpdateDatabaseVersion
import preferences.UpdatePreferenceVersion
import app.ui.handlers.MigrateBackupCoroutine
import app.ui.handlers.StartContentActivityCoroutine
import app.ui.handlers.runStartupChecks
import app.util.FontUtil
import com.fenrelix.TigrinyaBible.databinding.ControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.FileOutputStream
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase

@Suppress("PropertyName")
@SuppressLint("CustomSplashScreen")
class ControllerActivity : AppCompatActivity() {
    companion object {
        /**
         * Means "no version recorded". Both version fields start at this value, and the branching
         * in onCreate treats a database version of 0 as a new user.
         */
        private const val INITIAL_STATE = 0

        // The startup handlers call these steps on the activity they are given.
        fun openDatabase(activity: ControllerActivity) = activity.openDatabase()
        fun copyDatabaseFromAssets(activity: ControllerActivity) = activity.copyDatabaseFromAssets()
        fun refreshDatabaseExists(activity: ControllerActivity) = activity.refreshDatabaseExists()
        fun setDatabaseVersion(activity: ControllerActivity) = activity.setDatabaseVersion()
        suspend fun updateVersionPreferences(activity: ControllerActivity) = activity.updateVersionPreferences()
        fun launchVersionUpdate(activity: ControllerActivity) = activity.launchVersionUpdate()
    }

    private lateinit var userPrefs : AppPreferences

    /**
     * Loaded from databaseVersionFlow. Stored values from 0 to 312 are folded back to 0, so they
     * take the new-user path.
     */
    var savedDatabaseVersion = INITIAL_STATE
    private var savedPreferenceVersion = INITIAL_STATE

    var bookmarkList: List<Bookmark> = emptyList()
    var noteList: List<ChapterNotes> = emptyList()

    var databaseExists = false
    /**
     * Stays true unless the stored database version is 400 or higher, which is the only branch
     * that clears it before resetUserPreferences runs.
     */
    private var needsPreferenceReset = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AppPreferences.INSTANCE must already be set when this activity is created, otherwise
        // creation fails here.
        userPrefs = AppPreferences.INSTANCE
            ?: throw IllegalStateException("PreferencesRepository must be initialized")

        setBinding(ControllerBinding.inflate(layoutInflater))
        setContentView(getBinding().root)

        getBinding().appText.typeface = FontUtil.typeface()
        getBinding().geezText.typeface = FontUtil.typeface()
        getBinding().recognitionText.typeface = FontUtil.typeface()

        @Suppress("SourceLockedOrientationActivity")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        lifecycleScope.launch {
            // whenCreated runs the block once the lifecycle has reached CREATED, so the version
            // checks never run before onCreate has finished setting the binding.
            whenCreated {
                yield()
                loadDatabaseVersions() { //Coroutine (Async)
                    lifecycleScope.launch {
                        // For example, a stored 300 becomes 0, so the file check below is skipped
                        // and databaseExists stays false. A stored 350 stays as it is; if the file
                        // exists, 350 < 375 leads to the copy task.
                        if (savedDatabaseVersion in 0..312) {
                            savedDatabaseVersion = 0
                        }
                        if (savedDatabaseVersion > INITIAL_STATE) {
                            refreshDatabaseExists()
                        }

                        if (databaseExists && savedDatabaseVersion != INITIAL_STATE) {
                            if (savedDatabaseVersion < 375) {
                                //Update database
                                launchCopyTask()
                            }
                            else if (savedDatabaseVersion in 375..399) {
                                launchCopyTask()
                            } else if (savedDatabaseVersion >= 400) {
                                needsPreferenceReset = false //already updated
                                // A preference version below 1 still needs migration. Once
                                // updateVersionPreferences has written 1 and 400, the next start
                                // takes launchVersionUpdate instead.
                                if (1 > savedPreferenceVersion) {
                                    launchCopyTask()
                                }
                                else {
                                    launchVersionUpdate()
                                }
                            } else {
                                lifecycleScope.launch(Dispatchers.Main.immediate) { runStartupChecks(this@ControllerActivity) }
                            }
                        }
                        else { //New User
                            lifecycleScope.launch(Dispatchers.Main.immediate) { runStartupChecks(this@ControllerActivity) }
                        }

                    }
                }
            }
        }
    }

    private fun refreshDatabaseExists(){
        // Only checks whether the file exists at the app's database path; the file is not opened
        // or validated.
        databaseExists = BibleApp.context().getDatabasePath("TigrignaBible.db").exists()
    }

    /**
     * Starts a separate coroutine and returns at once without waiting for the migration to finish.
     */
    private suspend fun launchCopyTask(){
        lifecycleScope.launch { MigrateBackupCoroutine(this@ControllerActivity) } // Migrate DB
    }

    private suspend fun loadDatabaseVersions(onDone: () -> Unit) {
        // first() suspends until each preference flow delivers its current value. onDone is called
        // only after both values are stored.
        savedDatabaseVersion = userPrefs.databaseVersionFlow.first()
        savedPreferenceVersion = userPrefs.upgradeVersionFlow.first()
        onDone()
    }

    fun copyDatabaseFromAssets(): Boolean {
        val context = BibleApp.context()
        try {
            val inputStream = context.assets.open("databases/TigrignaBible.db")
            val outFile = context.getDatabasePath("TigrignaBible.db")

            val dir = outFile.parentFile
            // Creates the databases directory if it is missing, so FileOutputStream can create the
            // file.
            dir?.mkdirs()

            val outStream = FileOutputStream(outFile)
            // Both streams close even when reading or writing fails.
            inputStream.use { outStream.use {

            val buffer = ByteArray(4096)
            var length: Int
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes actually read into the 4096-byte buffer.
            while ((inputStream.read(buffer).also { length = it }) > 0) {
                outStream.write(buffer, 0, length)
            }

            inputStream.close()
            outStream.flush()
            outStream.close()
            } }

            // true means the asset was copied in full. An IOException from opening, reading or
            // writing ends up returning false.
            return true
        } catch (e: IOException) {
        }
        return false
    }

    fun openDatabase(): SQLiteDatabase {
        val outFile = BibleApp.context().getDatabasePath("TigrignaBible.db")
        val password = BibleApp.databasePassword()
        // Opens the copied file read-write with the password from BibleApp and no cursor factory.
        return SQLiteDatabase.openDatabase(outFile.absolutePath, password, null, SQLiteDatabase.OPEN_READWRITE)
    }

    private fun launchVersionUpdate() {
        lifecycleScope.launch { StartContentActivityCoroutine(this@ControllerActivity) }
    }

    fun setDatabaseVersion() {
        //Update the version stored in the database file
        val password = BibleApp.databasePassword()

        val outFile = BibleApp.context().getDatabasePath("TigrignaBible.db")
        val db = SQLiteDatabase.openDatabase(outFile.absolutePath, password, null, SQLiteDatabase.OPEN_READWRITE)

        // Sets the version stored inside the database file to 400, the same value
        // updateVersionPreferences writes to preferences.
        db?.version = 400
        db?.close()
    }
    suspend fun updateVersionPreferences(){
        //Update preferences to match
        userPrefs.dataStore.edit(UpdatePreferenceVersion(1))
        userPrefs.dataStore.edit(UpdateDatabaseVersion(400))
    }

    suspend fun resetUserPreferences(onDone: () -> Unit) = coroutineScope {
        if (!needsPreferenceReset) {
            onDone()
            return@coroutineScope
        }

        // Reads the current content preferences once, changes the five fields below, and writes
        // the whole object back through UpdateContentPreferences.
        val contentPreferences = userPrefs.contentPreferencesFlow.first()

        contentPreferences.previousNext = true
        contentPreferences.bookId = 1
        contentPreferences.chapterId = 0
        contentPreferences.verseNum = 1
        contentPreferences.bibleVersion = 2

        userPrefs.dataStore.edit(UpdateContentPreferences(contentPreferences))

        onDone()
    }

    //set by inflation !IMPORTANT!
    private var _binding: ControllerBinding? = null
    /**
     * Throws IllegalStateException with "Null Binding" if called before onCreate has inflated and
     * stored the binding.
     */
    fun getBinding(): ControllerBinding {
        return checkNotNull(_binding) { "Null Binding" }
    }
    private fun setBinding(binding: ControllerBinding) { _binding = binding }
}
