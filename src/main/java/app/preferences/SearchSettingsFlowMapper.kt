/*
 * Maps each Preferences snapshot to a SearchSettings. The book range defaults to 40 through 66,
 * titles to 200 and the type to "all". Which stored search text is read depends on the app-wide
 * Bible version.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import com.fenrelix.Bible.BibleApp
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchSettingsFlowMapper(private val upstream: Flow<Preferences>) :
    Flow<SearchSettings> {
    override suspend fun collect(collector: FlowCollector<SearchSettings>) {
        upstream.collect { prefs ->
            val startBookId = (prefs[AppPreferences.SEARCH_START_BOOK_ID] ?: 40)
            val lastBookId = (prefs[AppPreferences.SEARCH_LAST_BOOK_ID] ?: 66)
            val searchTitles = (prefs[AppPreferences.SEARCH_TITLES] ?: 200)
            val searchType = (prefs[AppPreferences.SEARCH_TYPE] ?: "all")

            // Below version 4 the Ge'ez search text is used
            val isGeez = BibleApp.bibleVersion < 4
            val app = BibleApp.getAppContext()
            // With version 3 the Ge'ez key is read, falling back to the default_search_geez
            // resource; version 4 or above uses the English key and its resource instead.
            val searchText = if (isGeez) {
                prefs[AppPreferences.SEARCH_TEXT_GEEZ] ?: app.getString(R.string.default_search_geez)
            } else {
                prefs[AppPreferences.SEARCH_TEXT_ENG] ?: app.getString(R.string.default_search_eng)
            }

            collector.emit(SearchSettings(
                startBookId,
                lastBookId,
                searchTitles,
                searchType,
                searchText,
                isGeez
            ))
        }
    }
}
