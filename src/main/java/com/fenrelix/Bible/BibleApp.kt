/*
 * Sets up app-wide state when the process starts: it loads the SQLCipher libraries, initializes
 * the preferences repository, applies the stored Bible version and night mode from a coroutine
 * while resetting audio preferences, loads the book list, measures sample footnote label widths,
 * and can delete the OBB directory. The companion object holds the single application instance and
 * static state, and its many aliases all return that same instance. Anything that calls app() or
 * dpToPx depends on onCreate having assigned the instance first.
 */
package com.fenrelix.Bible

import android.app.Application
import android.app.UiModeManager
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import com.fenrelix.TigrinyaBible.R
import app.preferences.dataStore
import app.util.FontUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.sqlcipher.database.SQLiteDatabase
import app.preferences.BookInfo
import app.preferences.BookList
import preferences.PreferencesRepository

class BibleApp : Application() {

    /*
     *  When set, the contents of the OBB directory are deleted on startup.
     *  When not set, the audio source preference is reset to 0.
     */
    var obbCleanup = false

    var defaultVerse: String? = null
    var bookList = ArrayList<BookInfo>()

    fun getBook(bookId: Int) = getBookInfo(bookId)
    fun getBookInfo(bookId: Int): BookInfo {
        // Any id outside 1..66 falls back to 40, so 0 or 67 both read bookList[39]; book n is
        // expected at index n - 1.
        val id = if (bookId in 1..66) bookId else 40
        // Loads the list lazily when it is empty, for callers that run before onCreate has filled
        // it.
        if (bookList.isEmpty())
            bookList = BookList.loadBooks()
        return bookList[id - 1]
    }
    // The name the book picker uses.
    var books: ArrayList<BookInfo> get() = bookList; set(value) { bookList = value }


    override fun onCreate() {
        super.onCreate()
        instance = this

        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(app())
        PreferencesRepository.initialize(dataStore)

        // Throws if initialize did not leave an instance, so the coroutine below never runs
        // without a repository.
        val repo = PreferencesRepository.instance
            ?: throw IllegalStateException("PreferencesRepository must be initialized")
        // Apply stored preferences and reset the audio settings
        CoroutineScope(Dispatchers.Main.immediate).launch {
            val contentPreferences = repo.contentPreferencesFlow.first()
            bibleVersion = contentPreferences.bibleVersion
            val nightMode = repo.getNightMode()
            setNightMode(nightMode)
            // The audio path is the app's private files directory with a trailing separator.
            var audioPath = filesDir.absolutePath + File.separator
            repo.updateZipPermissions(false)
            repo.updateObbFilesPermissions(false)
            repo.updateAudioPath(audioPath)

            if (!obbCleanup) {
                val audioSource = 0
                repo.updateAudioSource(audioSource)
            }
        }

        bookList = BookList.loadBooks()

        // Each string is measured and its padded width is stored at the same index in
        // sampleWidths.
        val footnotes = arrayOf("44", "044", "444", "44-44", "44-444")
        val textSizePx = app().resources.getDimension(R.dimen.dp_text_size_md)
        val density = app().resources.displayMetrics.density
        // Converts the dimension to dp, truncates it to whole dp, then converts back to px; for
        // example, 33 px at density 2 becomes 16.5 dp, then 16 dp, then 32 px.
        val textSize = dpToPx((textSizePx / density).toInt().toFloat()).toInt()
        val paint = Paint()
        paint.textSize = textSize.toFloat()
        paint.typeface = FontUtil.getTypeface()
        val bounds = Rect()
        // 20 dp of padding is added to each measured width; at density 3 that is 60 px.
        val padFootnote = dpToPx(20f).toInt()
        for (i in footnotes.indices) {
            val text = footnotes[i]
            paint.getTextBounds(text, 0, text.length, bounds)
            sampleWidths[i] = bounds.width() + padFootnote
        }

        ensureDefaultVerse()
        toolbarHeight = dpToPx(60f).toInt()

        // Delete everything under the OBB directory
        if (obbCleanup) {
            val obbFolder = app().obbDir
            if (obbFolder != null && obbFolder.exists()) {
                val obbPath = "" + obbFolder.absolutePath
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    if (obbPath.isNotEmpty() && File(obbPath).exists()) {
                        val folder = File(obbPath)

                        try {
                            folder.deleteRecursively()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the native library only when defaultVerse is null or empty, so a value set earlier is
     * kept.
     */
    fun ensureDefaultVerse() {
        val v = defaultVerse
        if (v == null || v.isEmpty()) {
            defaultVerse = bibleDefaultVerse()
        }
    }

    var toolbarHeight = 0
    @JvmField
    var nightMode = false
    // In night mode the colours of newly tagged verses are updated in place
    val updateViewsInPlace get() = nightMode
    fun bookInfo(bookId: Int) = getBookInfo(bookId)


    private external fun bibleDefaultVerse(): String

    /**
     * The field is stored first so that updateViewsInPlace reflects it. API 31 and later set the
     * mode through UiModeManager; older versions use the AppCompat default night mode.
     */
    fun setNightMode(nightModeOn: Boolean) {
        this.nightMode = nightModeOn
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            if (nightModeOn) {
                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
            } else {
                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
            }
        } else {
            if (nightModeOn) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    companion object {
        @JvmField
        var bibleVersion = 2
        /**
         * Holds five widths, one per sample string measured in onCreate, and stays all zero until
         * then. verseNumberWidths refers to this same array.
         */
        val sampleWidths = intArrayOf(0,0,0,0,0)
        @JvmField val verseNumberWidths = sampleWidths

        private var instance: BibleApp? = null
        /**
         * Throws IllegalStateException when called before onCreate has set the instance.
         */
        fun app() = checkNotNull(instance)
        // The other names the code calls the application by.
        fun instance() = app()
        fun getInstance() = app()
        fun appContext() = app()
        fun getAppContext() = app()
        fun context() = app()
        fun getPreferences() = app()
        /**
         * Refers to the companion object itself, so its members can be reached through utils.
         */
        @JvmField val utils = this
        val library get() = app()

        /**
         * Only a null value triggers ensureDefaultVerse here, and that call also replaces an empty
         * value.
         */
        fun getDefaultVerse(): String? {
            if (app().defaultVerse == null)
                app().ensureDefaultVerse()
            return app().defaultVerse
        }

        /**
         * Scales by the display density, so 20 dp at density 2 returns 40 px; it needs the
         * instance to be set.
         */
        fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                app().resources.displayMetrics)
        }

        /** The database passphrase, from the native library. */
        external fun databasePassword(): String
        external fun databaseKey(): String?

        /**
         * Loads the native library that supplies bibleDefaultVerse.
         * It supplies the database passphrase too.
         */
        init {
            // Runs when the companion is first initialized, before any external function is
            // called.
            System.loadLibrary("Bible")
        }
    }

    // Set to paint the search results screen light grey (read by SearchResultsFragment).
    @JvmField var useLightGreyBackground = false
}
