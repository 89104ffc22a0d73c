/*
 * Gives the app one shared access point to its settings file. Every read starts from data, which
 * turns a failed file read into empty preferences, so each mapper flow then emits its defaults
 * instead of ending. The flows are cold and map every stored snapshot anew. The update functions
 * suspend until edit blocks built elsewhere have run against the file. initialize has to run
 * before instance returns anything but null.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/** The app's settings file, shared by every screen through [AppPreferences]. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The preference store: the keys, the flows that read them through the mappers beside this file,
 * and the update functions that run the edit blocks beside this file.
 */
class AppPreferences private constructor(val dataStore: DataStore<Preferences>) {

    // catch sits upstream of every mapper below, so one failure handler covers all flows; an
    // IOException becomes a single empty snapshot, and any other error still reaches the
    // collector.
    private val data: Flow<Preferences> = dataStore.data.catch { emptyPreferencesOnIOException(this, it) }

    // Each mapper collects data afresh when it is collected, so two collectors read the file
    // separately and each stored change yields a newly mapped value.
    val contentPreferencesFlow: Flow<ContentPreferences> = ContentPrefsFlowMapper(data)
    val audioPreferencesFlow: Flow<AudioPreferences> = AudioPrefsFlowMapper(data)
    val databaseVersionFlow: Flow<Int> = DatabaseVersionFlowMapper(data)
    val upgradeVersionFlow: Flow<Int> = UpgradeVersionFlowMapper(data)
    val searchSettingsFlow: Flow<SearchSettings> = SearchSettingsFlowMapper(data)
    // Returns the same flow object as searchSettingsFlow.
    fun getMiscPreferences() = searchSettingsFlow

    // Takes one snapshot and stops collecting; an unset key, or a read error turned into empty
    // preferences, gives false.
    suspend fun getNightMode(): Boolean = data.first()[NIGHT_MODE] ?: false

    suspend fun updateContentPreferences(settings: ContentPreferences) = edit(UpdateContentPreferences(settings, null))
    suspend fun updateDatabaseVersion(dbVersion: Int) = edit(UpdateDatabaseVersion(dbVersion, null))
    // Writes UPGRADE_VERSION in an inline block rather than through edit and a prebuilt block, so
    // no cast is involved.
    suspend fun updatePreferenceVersion(version: Int) { dataStore.edit { it[UPGRADE_VERSION] = version } }
    suspend fun updateZipPermissions(granted: Boolean) = edit(UpdateZipPermissions(granted, null))
    suspend fun updateObbPermissions(granted: Boolean) = edit(ObbPermissionsUpdate(granted, null))
    // This and the next function forward to updateObbPermissions, so all three run the same edit
    // block.
    suspend fun updateObbPermission(granted: Boolean) = updateObbPermissions(granted)
    suspend fun updateObbFilesPermissions(granted: Boolean) = updateObbPermissions(granted)
    suspend fun updateAudioPath(audioPath: String) = edit(UpdateAudioPath(audioPath, null))
    suspend fun updateAudioSource(audioSource: Int) = edit(UpdateAudioSource(audioSource, null))
    suspend fun updateHideToolbar(hideToolbar: Boolean) = edit(UpdateHideToolbar(hideToolbar, null))
    suspend fun updateInfiniteScrollMode(infiniteScroll: Boolean) = edit(UpdateInfiniteScrollMode(infiniteScroll, null))
    suspend fun updatePreviousNext(enabled: Boolean) = edit(PreviousNextUpdate(enabled, null))
    suspend fun updateVerseNum(verseNum: Int) = edit(UpdateVerseNum(verseNum, null))
    suspend fun updateVerseName(verseName: String) = edit(UpdateVerseName(verseName, null))
    suspend fun updateSearchPreferences(searchPreferences: SearchSettings) = edit(UpdateSearchPreferences(searchPreferences, null))

    /** Runs one of the edit blocks, which are suspend lambdas taking the MutablePreferences. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun edit(block: Any) {
        // The cast is unchecked: a block of any other type fails with ClassCastException only when
        // this line runs. dataStore.edit suspends until the change is written.
        dataStore.edit(block as suspend (MutablePreferences) -> Unit)
    }

    companion object {
        /**
         * The strings are the names stored in the file; changing one makes the old value
         * unreadable, and its flow falls back to the default.
         */
        @JvmField val BOOK_ID = intPreferencesKey("book_id")
        @JvmField val CHAPTER_ID = intPreferencesKey("chapter_id")
        @JvmField val VERSE_NUM = intPreferencesKey("verse_num")
        @JvmField val VERSE_NAME = stringPreferencesKey("verse_name")
        @JvmField val VERSE_ID = intPreferencesKey("verse_id")
        @JvmField val BIBLE_VERSION = intPreferencesKey("bible_version")
        @JvmField val CONTENT_FONT_SIZE = intPreferencesKey("content_font_size")
        @JvmField val SHOW_NEXT_PREVIOUS = booleanPreferencesKey("show_next_previous")
        @JvmField val RED_LETTERS = booleanPreferencesKey("red_letters")
        @JvmField val RICH_TEXT = booleanPreferencesKey("rich_text")
        @JvmField val HIDE_TOOLBAR_ON_SCROLL = booleanPreferencesKey("hide_toolbar_on_scroll")
        @JvmField val FULL_SCREEN = booleanPreferencesKey("full_screen")
        @JvmField val NIGHT_MODE = booleanPreferencesKey("night_mode")
        @JvmField val INFINITE_SCROLL = booleanPreferencesKey("infinite_scroll")
        @JvmField val AUDIO_FILE_SOURCE = intPreferencesKey("audio_file_source")
        @JvmField val AUDIO_PATH = stringPreferencesKey("audio_path")
        @JvmField val AUTO_PLAY_AUDIO = booleanPreferencesKey("auto_play_audio")
        @JvmField val OBB_PERMISSION_GRANTED = booleanPreferencesKey("obb_permission_granted")
        @JvmField val ZIP_PERMISSION_GRANTED = booleanPreferencesKey("zip_permission_granted")
        @JvmField val DATABASE_VERSION = intPreferencesKey("database_version")
        @JvmField val UPGRADE_VERSION = intPreferencesKey("upgrade_version")
        @JvmField val SEARCH_START_BOOK_ID = intPreferencesKey("search_start_book_id")
        @JvmField val SEARCH_LAST_BOOK_ID = intPreferencesKey("search_last_book_id")
        @JvmField val SEARCH_TITLES = intPreferencesKey("search_titles")
        @JvmField val SEARCH_TYPE = stringPreferencesKey("search_type")
        @JvmField val SEARCH_TEXT_GEEZ = stringPreferencesKey("search_text_geez")
        @JvmField val SEARCH_TEXT_ENG = stringPreferencesKey("search_text_eng")

        /**
         * Stays null until initialize runs, so instance is null before then.
         */
        var INSTANCE: AppPreferences? = null
        val instance get() = INSTANCE

        fun initialize(dataStore: DataStore<Preferences>) {
            // Only the first call builds the object; later calls keep it and ignore their
            // dataStore.
            if (INSTANCE == null) INSTANCE = AppPreferences(dataStore)
        }
    }
}

/** Stores the current verse id in the given settings file. */
suspend fun updateVerseId(dataStore: DataStore<Preferences>, verseId: Int) =
    dataStore.edit(UpdateVerseId(verseId))
