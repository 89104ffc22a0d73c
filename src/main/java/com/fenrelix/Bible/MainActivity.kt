/*
 * Hosts the app's single screen: a navigation graph with its toolbar, drawer and bottom bar, plus
 * an audio player panel driven by a playback service. onCreate must run first, because it assigns
 * the binding, toolbar, navController and drawerToggle that every later callback reads. For audio,
 * onStart builds a MediaController future, onResume registers a local broadcast receiver for
 * player and download events, and initializeBibleMediaPlayer reads viewModel.audioStage and
 * audioPlayer.progress to decide whether to toggle the panel, start playback, ask for storage
 * permission or start a download. onRequestPermissionsResult resumes that path once the user
 * answers. The inner BibleMenuPopup shows the version picker over the content area.
 */
package com.fenrelix.Bible

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.media3.ui.LegacyPlayerControlView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.fenrelix.Bible.AudioPlayer.AudioState
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.ActivityMainBinding
import app.ui.handlers.BackPressCallback
import app.ui.handlers.CountBookmarkedVersesContinuation
import app.ui.handlers.DrawerOpenListener
import app.ui.handlers.InitAudioControllerViewContinuation
import app.ui.handlers.MainActivityActionListener
import app.ui.handlers.MainActivityClickListener
import app.ui.handlers.MainDrawerToggle
import app.ui.handlers.MediaFilesInitCoroutine
import app.ui.handlers.PlaybackBroadcastReceiver
import app.ui.handlers.PopupDismissListener
import app.ui.handlers.StartBibleAudioServiceContinuation
import app.ui.handlers.StartDownloadServiceContinuation
import app.ui.handlers.ToggleSetupCoroutine
import app.ui.handlers.ToolbarClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.bible.ActionClickListener
import app.bible.ClickListener
import app.util.FontUtil
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.Helpers.ToastHelper

/**
 * The main activity for the Bible app.
 * Handles the UI setup, navigation, and interaction with the ViewModel.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Created on first access by viewModels() and kept across configuration changes;
     * bibleViewModel returns this same instance.
     */
    val viewModel: MainViewModel by viewModels()
    val bibleViewModel: MainViewModel get() = viewModel

    /**
     * Stays null until onCreate inflates the layout, so reading binding earlier throws
     * IllegalStateException with the message "Null Binding".
     */
    private var _binding: ActivityMainBinding? = null
    /**
     * Java callers see this getter as binding(), so it does not clash with the getBinding()
     * function declared below.
     */
    @get:JvmName("binding")
    val binding: ActivityMainBinding
        get() = checkNotNull(_binding) { "Null Binding" }
    fun getBinding() = binding

    /**
     * Assigned in onCreate; reading appToolbar before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAppToolBar: Toolbar
    val appToolbar: Toolbar get() = mAppToolBar

    // Navigation
    lateinit var navHostFragment: NavHostFragment
    lateinit var navController: NavController
    lateinit var mNavigationView: NavigationView
    /**
     * Set to true by showHtmlInfo after a successful navigation; it is a plain JVM field, so Java
     * code reads and writes it directly.
     */
    @JvmField var webViewShown = false
    /**
     * Built in onCreate; onPostCreate, onResume, onConfigurationChanged and onOptionsItemSelected
     * all expect it to be set.
     */
    lateinit var drawerToggle: MainDrawerToggle

    // Player State
    private lateinit var sessionToken: SessionToken
    /**
     * Replaced on every onStart; the previous one is released there, and the current one is
     * released in onPause when the activity is finishing.
     */
    private lateinit var controllerFuture: ListenableFuture<MediaController>
    lateinit var playerView: LegacyPlayerControlView
    private lateinit var exoPlayerContainer: ConstraintLayout
    /**
     * Non-null only between onResume, which registers it, and onPause, which unregisters it and
     * clears it.
     */
    private var broadcastReceiver: PlaybackBroadcastReceiver? = null

    companion object {
        /**
         * onRequestPermissionsResult acts only on this code; results with any other code are
         * ignored.
         */
        private const val PERMISSION_REQUEST_CODE = 51530
        /**
         * A chapterId equal to this value means no chapter is stored, and
         * initializeBibleMediaPlayer then uses chapter 1.
         */
        const val EMPTY_FLAG = 0

        /**
         * Returns true when the audio is in the app's own files, which need no storage
         * permission, or the permission is already granted. Any false result means the
         * caller must not start playback or a download. A duration of 1 checks the read
         * permission; any other value checks the write permission.
         */
        fun checkAudioPermission(activity: MainActivity, audioPlayer: AudioState): Boolean {
            // Prefix test on the path: for example, audio stored under filesDir returns true at
            // once, whatever the duration value is.
            if (audioPlayer.path.startsWith(activity.filesDir.path)) return true
            val permission = if (audioPlayer.duration == 1) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // When a rationale should be shown, no request is made, so the method returns
                // false without opening the system dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    activity.requestPermissions(
                        arrayOf(permission),
                        PERMISSION_REQUEST_CODE
                    )
                }
                // When a request has just been sent, the answer comes later through
                // onRequestPermissionsResult, which again uses duration to choose between playback
                // and download.
                return false
            }
            return true
        }

        @JvmStatic
        fun showHtmlInfo(activity: MainActivity, infoType: String) {
            // navigate runs first, so if it throws, webViewShown and the bottom toolbar are left
            // unchanged. For example, infoType "help" passes htmlFile "help.html" and infoType
            // "help" as arguments.
            try {
                val htmlFile = "$infoType.html"
                val args = Bundle().apply { putString("htmlFile", htmlFile); putString("infoType", infoType) }
                activity.navController.navigate(R.id.show_webview_fragment, args)
                activity.webViewShown = true
                activity.updateBottomToolbar(false)
            } catch (_: Exception) { /* ignore navigation errors */ }
        }

        fun startPlayback(activity: MainActivity, state: AudioState) {
            // Runs in the activity's lifecycleScope, so the start is cancelled if the activity is
            // destroyed first; the null argument is the continuation slot of the Java coroutine
            // class.
            activity.lifecycleScope.launch(block = StartBibleAudioServiceContinuation(state, activity, null))
        }

        @JvmStatic
        fun getPlaybackService(): PlaybackService? {
            // Null when no service instance exists; every caller in this class checks for null
            // before using the result.
            return PlaybackService.getAnyInstance()
        }
        @JvmStatic fun getServiceInstance() = getPlaybackService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutType = getString(R.string.layout_type)
        // The layout_type resource selects the orientation: "phone" ignores the sensor, and any
        // other value follows it.
        if (layoutType == "phone") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        // The hardware volume keys adjust the music stream even while nothing is playing.
        volumeControlStream = AudioManager.STREAM_MUSIC
        val configuration = resources.configuration
        // The font scale is forced to 1.0 before inflation, so the inflated views ignore the
        // system font-size setting.
        configuration.fontScale = 1.0f
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // Must come before anything reads binding, because the getter throws while _binding is
        // still null.
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the nav_host_fragment container does not hold a NavHostFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment = fragment
        navController = fragment.navController

        mNavigationView = binding.navView
        mAppToolBar = binding.appToolbar
        // Registered as the action bar, so onCreateOptionsMenu inflates into it and
        // refreshBookmarksItem can find items through mAppToolBar.menu.
        setSupportActionBar(mAppToolBar)

        // Nav View listeners
        NavigationUI.setupWithNavController(mNavigationView, navController)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Header Setup
        val navHeader = mNavigationView.getHeaderView(0)
        // Each header view is required: a missing id throws a NullPointerException naming the
        // resource, so a layout mismatch fails at startup instead of later.
        val profileImage = ViewBindings.findChildViewById<ImageView>(navHeader, R.id.img_profile)
            ?: throw NullPointerException(
                "Missing required view with ID: " + navHeader.resources.getResourceName(R.id.img_profile)
            )
        val navLink = ViewBindings.findChildViewById<TextView>(navHeader, R.id.nav_link)
            ?: throw NullPointerException(
                "Missing required view with ID: " + navHeader.resources.getResourceName(R.id.nav_link)
            )
        val navTitle = ViewBindings.findChildViewById<TextView>(navHeader, R.id.nav_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + navHeader.resources.getResourceName(R.id.nav_title)
            )

        // The last argument is passed to each listener class; ToolbarClickListener is also given 2
        // when it is attached to the toolbar navigation icon.
        navTitle.setOnClickListener(MainActivityClickListener(this, 0))
        navLink.setOnClickListener(ToolbarClickListener(this, 0))
        profileImage.setOnClickListener(MainActivityActionListener(this, 0))
        navTitle.setTypeface(FontUtil.getFont())
        // The drawer stays locked closed during creation; onResume unlocks it.
        binding.root.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Player Initialization
        val container = binding.playerContainer
        exoPlayerContainer = container.audioPlayerContainer
        playerView = container.exoPlayerControllerView

        // Added as a drawer listener so the toggle tracks drawer slides; its indicator is synced
        // in onPostCreate and again in every onResume.
        drawerToggle = MainDrawerToggle(this, binding.root, mAppToolBar)
        binding.root.addDrawerListener(drawerToggle)
        drawerToggle.isDrawerIndicatorEnabled = true
        // Replaces the toolbar's default navigation click; a home item that reaches
        // onOptionsItemSelected is also sent to drawerToggle there.
        mAppToolBar.setNavigationOnClickListener(ToolbarClickListener(this, 2))

        // Back press handling
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        binding.root.addDrawerListener(DrawerOpenListener(this))

        // Initial setup
        val initComplete = {
            lifecycleScope.launch(block = ToggleSetupCoroutine(this@MainActivity, null))
            // The reading screen may have started before the stored position was read: it loads
            // the stored chapter now.
            viewModel.refreshVerses()
        }

        // Runs in viewModelScope rather than lifecycleScope and receives initComplete, which it
        // presumably invokes when user content is ready.
        viewModel.viewModelScope.launch(block = InitUserContentDataAction(viewModel, initComplete, null))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Group dividers are enabled after inflation; the bookmark item's count is then filled in
        // asynchronously by refreshBookmarksItem.
        menuInflater.inflate(R.menu.content_menu, menu)
        MenuCompat.setGroupDividerEnabled(menu, true)
        refreshBookmarksItem()
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home goes to the drawer only while the indicator is enabled; after setDrawerState(false,
        // …) it falls through to the when below and then to super.
        if (menuItem.itemId == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled) {
            drawerToggle.onOptionsItemSelected(menuItem)
            return true
        }
        when (menuItem.itemId) {
            R.id.action_bookmarks -> {
                // A navigation failure is swallowed, but the item still counts as handled because
                // true is returned either way.
                try {
                    navController.navigate(R.id.show_bookmark_books_fragment, Bundle())
                    updateBottomToolbar(true)
                } catch (_: Exception) {}
                return true
            }
            R.id.action_history -> {
                try {
                    navController.navigate(R.id.show_history_fragment, Bundle())
                    updateBottomToolbar(true)
                } catch (_: Exception) {}
                return true
            }
            R.id.action_notes -> {
                try {
                    // Notes open at the book and chapter stored in settings, with showBooks set;
                    // unlike bookmarks and history, the bottom toolbar is hidden.
                    val nav = viewModel.settings
                    val bookId = nav.bookId
                    val chapterId = nav.chapterId
                    val args = Bundle().apply {
                        putInt("bookId", bookId); putInt("chapterId", chapterId); putBoolean("showBooks", true)
                    }
                    navController.navigate(R.id.show_note_view_fragment, args)
                    updateBottomToolbar(false)
                } catch (_: Exception) {}
                return true
            }
            R.id.action_search -> {
                try {
                    // Search leaves the bottom toolbar as it is.
                    navController.navigate(R.id.show_search_results_fragment, Bundle())
                } catch (_: Exception) {}
                return true
            }
            R.id.bible_AMH_TIG, R.id.bible_GEZ, R.id.bible_KJV, R.id.bible_SEV -> {
                // Menu ids map to version numbers 2 to 5, the same numbers BibleMenuPopup compares
                // with settings.bibleVersion; the else branch only completes the when, since the
                // outer branch admits just these four ids.
                val version = when (menuItem.itemId) {
                    R.id.bible_AMH_TIG -> 2
                    R.id.bible_GEZ -> 3
                    R.id.bible_KJV -> 4
                    R.id.bible_SEV -> 5
                    else -> 3
                }
                viewModel.onBibleVersionChanged(version)
                return true
            }
            // The popup shows itself from its init block, so constructing it is enough.
            R.id.menu_bibles -> { BibleMenuPopup(); return true }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the toggle's icon in step with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after state restoration, so the indicator matches whether the drawer was restored
        // open or closed.
        drawerToggle.syncState()
    }

    override fun onPause() {
        // Full teardown only when the activity is going away; an ordinary pause keeps the player
        // attached and the controller connected.
        if (isFinishing) {
            // Resetting audioStage to 1 stops onStart's listener from reattaching the player and
            // makes stopPlayback return early.
            viewModel.audioStage = 1
            hidePlayerContainer(false)
            playerView.player = null
            val future = controllerFuture
            // get() is called only on a completed, uncancelled future, so it does not block. A
            // still-pending future is left alone.
            // A future that failed to connect gives no controller.
            val mediaController = if (future.isDone && !future.isCancelled) runCatching { future.get() }.getOrNull() else null
            if (mediaController != null) {
                MediaController.releaseFuture(future)
            }
        }
        // Unregistered on every pause, matching the registration made on every resume. getInstance
        // returns the same process-wide manager for any context, so this undoes the registration
        // made through appContext.
        if (broadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
                broadcastReceiver = null
            } catch (_: Exception) { /* ignore */ }
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was cancelled, so nothing is done; only the first
        // entry is read, because a single permission is requested.
        if (grantResults.isEmpty()) return
        lifecycleScope.launch {
            val audioPlayer = viewModel.audioPlayer
            val duration = audioPlayer.duration
            when (requestCode) {
                PERMISSION_REQUEST_CODE -> {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Duration 1 means the read permission was requested for playback, so
                        // playback starts; any other value means the write permission, so a
                        // download starts. This is the same split checkAudioPermission makes.
                        if (duration == 1) {
                            viewModel.updateObbPermission(true)
                            viewModel.updateZipPermissions(false)
                            audioPlayer.isPlaying = true
                            audioPlayer.isLoading = false
                            initializeBibleMediaPlayer()
                        } else {
                            // The download path runs in its own coroutine inside the outer one;
                            // the flags are set before the download service is launched.
                            lifecycleScope.launch {
                                viewModel.updateObbPermission(false)
                                viewModel.updateZipPermissions(true)
                                audioPlayer.isLoading = true
                                audioPlayer.isPlaying = false
                                lifecycleScope.launch(block = StartDownloadServiceContinuation(this@MainActivity, null))
                            }
                        }
                    } else {
                        // On denial, only a toast is shown, and the audio flags are left
                        // unchanged.
                        val body = BibleApp.appContext().getString(R.string.audio_permission)
                        ToastHelper.show(this@MainActivity, body)
                    }
                }
                else -> { /* no-op */ }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so a fullScreen setting changed on another screen takes effect
        // when the user returns.
        applySystemBarsAppearance()
        refreshBookmarksItem()
        binding.root.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawerToggle.isDrawerIndicatorEnabled = true
        drawerToggle.syncState()
        // A fresh receiver is created each time; the one from the previous resume was unregistered
        // and cleared in onPause.
        broadcastReceiver = PlaybackBroadcastReceiver(this)
        val filter = IntentFilter()
        // The receiver gets only these actions, which cover player readiness, state changes,
        // controls, progress and download results.
        filter.addAction("TigrinyaBible.MEDIA_PLAYER_READY")
        filter.addAction("TigrinyaBible.PLAYER_STATE_ENDED")
        filter.addAction("TigrinyaBible.MEDIA_ITEM_TRANSITION")
        filter.addAction("TigrinyaBible.MEDIA_PLAYER_ERROR")
        filter.addAction("TigrinyaBible.ACTION_PLAY")
        filter.addAction("TigrinyaBible.ACTION_PAUSE")
        filter.addAction("TigrinyaBible.ACTION_STOP")
        filter.addAction("TigrinyaBible.ACTION_PREVIOUS")
        filter.addAction("TigrinyaBible.ACTION_NEXT")
        filter.addAction("TigrinyaBible.PROGRESS_UPDATE")
        filter.addAction("TigrinyaBible.DOWNLOAD_IO_ERROR")
        filter.addAction("TigrinyaBible.DOWNLOAD_COMPLETED")
        LocalBroadcastManager.getInstance(BibleApp.appContext())
            .registerReceiver(broadcastReceiver!!, filter)
    }

    /**
     * A new controller future is built on every start. The direct executor runs the listener on
     * whatever thread completes the future. setOnMediaPlayerReady then moves the work into
     * lifecycleScope, and the listener fires even if the connection failed. The player panel is
     * brought back only while a chapter plays (audioStage 7).
     */
    override fun onStart() {
        super.onStart()
        // The controller of the previous start is released before a new one is built.
        if (::controllerFuture.isInitialized) MediaController.releaseFuture(controllerFuture)
        // The token points at PlaybackService, so the controller connects to that service's
        // session.
        sessionToken = SessionToken(this, ComponentName(this, PlaybackService::class.java))
        // buildAsync returns at once; the connection completes later on another callback.
        val controllerTask = MediaController.Builder(BibleApp.appContext(), sessionToken).buildAsync()
        controllerFuture = controllerTask
        controllerTask.addListener({
            if (viewModel.audioStage == 7) setOnMediaPlayerReady()
        }, MoreExecutors.directExecutor())
    }

    override fun onDestroy() { super.onDestroy() }

    override fun onStop() { super.onStop() }

    /**
     * Aliases so callers can start audio or reattach the player under these names.
     */
    fun resumeOrStartPlayback() = initializeBibleMediaPlayer()
    fun onMediaPlayerReady() = setOnMediaPlayerReady()

    /**
     * If the service player is already ready or playing, it is attached and audioStage is set to 7.
     * Otherwise the next step depends on whether the stored chapter matches the chapter the audio
     * player holds.
     */

    fun initializeBibleMediaPlayer() {
        // The static player is read only when a service instance exists; otherwise player stays
        // null and the chapter logic below runs.
        var player: Player? = null
        if (getPlaybackService() != null) {
            player = PlaybackService.getPlayer()
        }
        // A ready or playing player is attached directly, whichever chapter the settings point at.
        if (player != null && (player.getPlaybackState() == Player.STATE_READY || player.isPlaying)) {
            val service = getPlaybackService()
            val chapter = service?.getCurrentChapter()
            val title = chapter?.title
            setAudioSubtitle(title)
            viewModel.audioStage = 7
            playerView.setPlayer(player)
            setOnMediaPlayerReady()
            return
        }
        val nav = viewModel.settings
        val bookId = nav.bookId
        var chapterId = nav.chapterId
        // Example: a stored chapterId of 0 becomes 1, so a book with no stored chapter plays its
        // first chapter.
        if (chapterId == EMPTY_FLAG) chapterId = 1
        val audioPlayer = viewModel.audioPlayer
        val audioPlayerBookId = audioPlayer.bookId
        val audioPlayerChapterId = audioPlayer.chapterId
        var audioStage = viewModel.audioStage
        if (chapterId == EMPTY_FLAG) chapterId = 1
        // Resuming means the settings point at the same book and chapter as the audio player. Any
        // other chapter resets audioStage to 1.
        val isResuming = (bookId == audioPlayerBookId && audioPlayerChapterId == chapterId)
        // Example: settings at book 1, chapter 3 while the audio player holds book 1, chapter 2 is
        // not a resume, so audioStage drops to 1 in both the view model and the local copy.
        if (!isResuming) {
            viewModel.audioStage = 1
            audioStage = 1
        }
        if (isResuming) {
            // With audio stage 2 the container is toggled, with 4 the download container is shown,
            // and with 7 the player is reattached; each returns early. Levels 5 and 6 only rewrite
            // progress before the switch below.
            when (audioStage) {
                2 -> { togglePlayerContainer(); return }
                4 -> { hidePlayerContainer(false); setPlayerContainerVisible(true); return }
                // Example: at stage 5, progress becomes 5 and the launch below reaches
                // startPlayback; at stage 6, progress becomes 2 and the 2, 3 branch also starts
                // playback.
                5 -> audioPlayer.progress = 5
                6 -> audioPlayer.progress = 2
                7 -> { setOnMediaPlayerReady(); return }
                else -> {}
            }
        } else {
            if (audioStage == 2) return
            if (audioStage == 1) {
                // A new chapter always arrives here, because audioStage was just set to 1; the
                // media-file setup runs in lifecycleScope and the method ends.
                lifecycleScope.launch(block = MediaFilesInitCoroutine(this, null))
                return
            }
        }
        // Reached only when resuming with a audio stage other than 2, 4 or 7. For a new chapter
        // audioStage is 1 and the method returns above.
        lifecycleScope.launch {
            // Progress picks the action: 0 reports no connection and stops, 1 plays or asks for
            // permission first, 2, 3 and 5 start playback, 4 starts a download after the
            // permission check, and any other value shows a toast.
            when (audioPlayer.progress) {
                0 -> {
                    ToastHelper.showMessage(this@MainActivity, R.string.no_internet, R.string.audio_title)
                    stopPlayback()
                }
                1 -> {
                    if (audioPlayer.isPlaying) { startPlayback(this@MainActivity, audioPlayer) }
                    else {
                        // The audio source is updated before the permission check, using the same
                        // duration that decides between the read and the write permission.
                        viewModel.repository.updateAudioSource(audioPlayer.duration)
                        // When the check returns false, nothing else happens here; a granted
                        // request continues in onRequestPermissionsResult.
                        if (checkAudioPermission(this@MainActivity, audioPlayer)) {
                            audioPlayer.isPlaying = true
                            viewModel.updateObbPermission(true)
                            audioPlayer.isPlaying = true
                            startPlayback(this@MainActivity, audioPlayer)
                        }
                    }
                }
                2, 3 -> {
                    startPlayback(this@MainActivity, audioPlayer)
                }
                4 -> {
                    // return@launch leaves only this coroutine; the download flags stay unchanged
                    // until permission is granted.
                    if (!checkAudioPermission(this@MainActivity, audioPlayer)) return@launch
                    audioPlayer.isLoading = true
                    viewModel.updateZipPermissions(true)
                    lifecycleScope.launch(block = StartDownloadServiceContinuation(this@MainActivity, null))
                }
                5 -> { startPlayback(this@MainActivity, audioPlayer) }
                else -> Toast.makeText(BibleApp.appContext(), "NO CONNECTION", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns early when audioStage is already 1, so repeated calls release the service only once.
     */
    fun stopPlayback() {
        // Because audioStage is set to 1 first, a second call returns here without touching the
        // views or the service again.
        if (viewModel.audioStage == 1) return
        viewModel.audioStage = 1
        hidePlayerContainer(false)
        setPlayerContainerVisible(false)
        playerView.setPlayer(null)
        // The service is released only when an instance exists.
        getPlaybackService()?.releaseResources(true)
    }

    fun setTitles(title: SpannableString, subtitle: String?) {
        mAppToolBar.title = title
        // A null subtitle keeps the previous subtitle; setSubtitle(null) clears it instead.
        if (subtitle != null) mAppToolBar.subtitle = subtitle
    }
    /**
     * A Spannable is copied into a SpannableString so both overloads share one body.
     */
    fun setTitles(title: Spannable, subtitle: String?) = setTitles(SpannableString(title), subtitle)

    fun updateBottomToolbar(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.mainBottomToolbar.visibility = visibility
        // isShown is true only when the view and all its ancestors are visible and attached, not
        // just when its own visibility is VISIBLE.
        val isDownloadShown = binding.downloadContainer.root.isShown
        // Example: with show true and audioStage 4, a shown download container stays; with show
        // true and audioStage 7, it is hidden.
        val isDownloading = (viewModel.audioStage == 4)
        // The download container stays visible only while the bottom toolbar is shown and
        // audioStage is 4.
        if (isDownloadShown && (!show || !isDownloading)) binding.downloadContainer.root.visibility = View.GONE
    }

    fun updateNavigationBars(enabled: Boolean, showToolbar: Boolean) = setDrawerState(enabled, showToolbar)

    fun setDrawerState(enabled: Boolean, showToolbar: Boolean) {
        // Turning the indicator off also changes how home is handled in onOptionsItemSelected.
        drawerToggle.isDrawerIndicatorEnabled = enabled
        updateBottomToolbar(showToolbar)
    }
    // The names the search, verse picker and menu popup call these by.
    fun updateToolbar(enabled: Boolean, showToolbar: Boolean) = setDrawerState(enabled, showToolbar)
    fun updateMenuState(show: Boolean) = updateBottomToolbar(show)

    fun setBottomToolbarTitle(title: String) {
        binding.mainBottomToolbar.title = title
    }
    // The names the screens' handlers call these by.
    fun showMessage(message: String) = setBottomToolbarTitle(message)
    /**
     * Unlike setTitles, null here clears the subtitle.
     */
    fun setSubtitle(subtitle: String?) { mAppToolBar.subtitle = subtitle }
    fun setNavigationVisible(visible: Boolean) = setBottomBarsVisible(visible)
    fun setControlsVisible(show: Boolean) = updateBottomToolbar(show)

    fun setToolbarScrollable(scrollable: Boolean) {
        // The cast requires the toolbar's parent to be an AppBarLayout; requestLayout makes the
        // new flag value take effect.
        val layoutParams = mAppToolBar.getLayoutParams() as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = if (scrollable) 21 else 20
        mAppToolBar.requestLayout()
    }

    fun setPlayerContainerVisible(visible: Boolean) {
        // Showing the download container hides the chapter buttons, and hiding it shows them
        // again, through setBottomBarsVisible.
        binding.downloadContainer.root.visibility = if (visible) View.VISIBLE else View.GONE
        setBottomBarsVisible(!visible)
    }

    fun hidePlayerContainer(keepBottomBar: Boolean) {
        // With keepBottomBar false, the chapter buttons come back whenever the player panel is
        // hidden.
        exoPlayerContainer.visibility = View.GONE
        if (!keepBottomBar) setBottomBarsVisible(true)
    }

    fun togglePlayerContainer() {
        // Whether the container was hidden is captured before the flip. Only a hidden-to-shown
        // change at audio stage 7 refreshes the subtitle and resumes play.
        val wasHidden = (exoPlayerContainer.visibility != View.VISIBLE)
        val showBars: Boolean
        if (exoPlayerContainer.visibility == View.VISIBLE) {
            exoPlayerContainer.visibility = View.GONE
            showBars = true
        } else {
            val audioPlayer = viewModel.audioPlayer
            // When the panel is shown while progress is 1, the clearOldFiles view is hidden.
            if (audioPlayer.progress == 1) binding.playerContainer.clearOldFiles.visibility = View.GONE
            exoPlayerContainer.visibility = View.VISIBLE
            showBars = false
        }
        setBottomBarsVisible(showBars)
        if (wasHidden && (viewModel.audioStage == 7)) {
            val service = getPlaybackService()
            val chapter = service?.getCurrentChapter()
            val title = chapter?.title
            setAudioSubtitle(title)
            val player = playerView.player
            // playWhenReady resumes the attached player; with no player attached, the safe call
            // does nothing.
            player?.playWhenReady = true
        }
    }

    fun setAudioSubtitle(subtitle: String?) {
        // Null or empty text leaves the previous subtitle in place; otherwise the whole text is
        // covered by one HighlightSpan.
        if (!subtitle.isNullOrEmpty()) {
            val audioSubtitle = binding.playerContainer.audioSubtitle
            val spannable = SpannableString(subtitle)
            spannable.setSpan(HighlightSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            audioSubtitle.setText(spannable)
        }
    }

    fun setOnMediaPlayerReady() {
        // The outer launch moves work from whatever thread completed the controller future into
        // lifecycleScope; the inner launch starts the controller-view setup without waiting for it
        // to finish.
        lifecycleScope.launch {
            lifecycleScope.launch(block = InitAudioControllerViewContinuation(this@MainActivity, null))
            // The panel's visibility is flipped, so a hidden panel is shown and a shown one is
            // hidden; the player is attached after the flip.
            togglePlayerContainer()
            var player: Player? = null
            if (getPlaybackService() != null) {
                player = PlaybackService.getPlayer()
            }
            playerView.setPlayer(player)
            playerView.show()
        }
    }

    fun setBottomBarsVisible(visible: Boolean) {
        // With hideToolbarOnScroll off, the chapter buttons are never shown or hidden here.
        if (!viewModel.settings.hideToolbarOnScroll) return
        if (visible) { binding.fabPreviousChapter.show(); binding.fabNextChapter.show() }
        else { binding.fabPreviousChapter.hide(); binding.fabNextChapter.hide() }
    }

    fun refreshBookmarksItem() {
        // The item is null until onCreateOptionsMenu has inflated the menu, for example on a
        // resume before menu creation; then no count is started.
        val findItem = mAppToolBar.menu.findItem(R.id.action_bookmarks)
        if (findItem != null) {
            lifecycleScope.launch(block = CountBookmarkedVersesContinuation(this, findItem, null))
        }
    }

    fun applySystemBarsAppearance() {
        val view = window.decorView
        val controller = WindowInsetsControllerCompat(window, view)
        // A swipe brings hidden bars back temporarily instead of exiting full screen.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Full screen hides the system bars, and a swipe brings them back temporarily.
        if (viewModel.settings.fullScreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun openWebsite() {
        try {
            // Any failure to open the page, such as no app handling ACTION_VIEW, is swallowed; the
            // drawers close in either case.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bible-app.example"))
            startActivity(intent)
        } catch (_: Exception) {}
        binding.root.closeDrawers()
    }

    /**
     * Builds and shows the version popup as soon as it is constructed; the version entries and the
     * book-select entry are wired to click listeners that receive this object and the activity.
     */
    inner class BibleMenuPopup {
        var popupWindow: PopupWindow? = null

        init {
            val viewsContainer = binding.viewsContainer
            val inflater = LayoutInflater.from(this@MainActivity)
            // viewsContainer is passed only for layout parameters; the view is not attached to it.
            val biblesPopupMenuView = inflater.inflate(R.layout.bible_content_popup, viewsContainer, false)
            val window = PopupWindow(biblesPopupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow = window
            // A focusable popup that accepts outside touches is dismissed by a tap outside it or
            // by back.
            window.isFocusable = true
            popupWindow?.isOutsideTouchable = true
            // Whatever causes the dismissal, the listener is given this popup object.
            popupWindow?.setOnDismissListener(PopupDismissListener(this))
            val navHost = binding.navHostFragment
            val location = IntArray(2)
            navHost.getLocationOnScreen(location)
            // Anchored at the top end of the screen, with its y offset equal to the nav host's top
            // edge, so it opens level with the content area.
            popupWindow?.showAtLocation(navHost, Gravity.TOP or Gravity.END, 0, location[1])
            val versions = arrayOfNulls<TextView>(4)
            versions[0] = biblesPopupMenuView.findViewById<TextView>(R.id.bible_AMH_TIG)
            versions[1] = biblesPopupMenuView.findViewById<TextView>(R.id.bible_GEZ)
            versions[2] = biblesPopupMenuView.findViewById<TextView>(R.id.bible_KJV)
            versions[3] = biblesPopupMenuView.findViewById<TextView>(R.id.bible_SEV)
            // The entry for the current version is disabled; for example, bibleVersion 4 disables
            // only the KJV entry.
            val bibleVersion = viewModel.settings.bibleVersion
            versions[0]!!.setEnabled(bibleVersion != 2)
            versions[1]!!.setEnabled(bibleVersion != 3)
            versions[2]!!.setEnabled(bibleVersion != 4)
            versions[3]!!.setEnabled(bibleVersion != 5)
            for (i in 0..3) {
                val textView = versions[i]!!
                textView.typeface = FontUtil.getFont()
                val enabled = textView.isEnabled()
                // The tag holds the Boolean enabled state; disabled entries are also tinted brown.
                textView.tag = enabled
                if (!enabled) {
                    val color = ContextCompat.getColor(textView.context, R.color.brown)
                    textView.setTextColor(color)
                }
                // Disabled entries still get the listener.
                textView.setOnClickListener(ClickListener(this, this@MainActivity, 3))
            }
            val bibleVersions = biblesPopupMenuView.findViewById<TextView>(R.id.bible_versions)
            bibleVersions.typeface = FontUtil.getFont()
            val bookSelect = biblesPopupMenuView.findViewById<TextView>(R.id.book_select)
            bookSelect.typeface = FontUtil.getFont()
            bookSelect.setOnClickListener(ActionClickListener(this, this@MainActivity, 3))
        }

        /** The window has been dismissed, however that happened: only the reference goes. */
        fun onPopupDismissed() {
            popupWindow = null
        }

        fun dismissPopup() {
            popupWindow?.let {
                // The content view is detached before dismissal; the reference is cleared
                // afterwards whether or not a window existed.
                it.contentView = null
                it.dismiss()
            }
            popupWindow = null
        }
    }
}

/** Launches a coroutine class written in Java (a SuspendLambda), a suspend block at run time */
@Suppress("UNCHECKED_CAST")
internal fun CoroutineScope.launch(block: Function2<Any?, Any?, Any?>) = launch(block = block as suspend CoroutineScope.() -> Unit)
