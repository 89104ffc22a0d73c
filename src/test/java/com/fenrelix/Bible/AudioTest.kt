/*
 * Runs chapter audio end to end from the reading screen under Robolectric, against an AudioServer
 * set up with useAsProxy() whose recorded request paths the tests check. Each test resets
 * preferences, stores the audio path, releases any leftover service, opens MainActivity, and calls
 * initializeBibleMediaPlayer. idleServing relays the recorded service starts, and the test then
 * waits on player, panel or notification state. The cases are streaming, downloading a book zip
 * with progress, falling back to streaming on a failed download, controls from the panel and the
 * notification, clearing old zips, a local MP3 with no network, and the no-connection toast.
 * tearDown stops the server, clears DownloadService.isRunning, releases the service and pauses the
 * opened activity.
 */
package com.fenrelix.Bible

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.test.platform.app.InstrumentationRegistry
import app.preferences.AppPreferences
import com.fenrelix.Bible.AudioPlayer.AudioItem
import com.fenrelix.Bible.AudioPlayer.DownloadService
import com.fenrelix.Bible.AudioPlayer.MediaNotificationManager
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.Bible.AudioPlayer.ReceiverHelper
import com.fenrelix.TigrinyaBible.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.audio.AudioServer
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * Chapter audio against the stand-in audio server (stubs/audio-server). The tests call what the
 * audio menu item's handler (MenuActionHandler) calls, initializeBibleMediaPlayer().
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioTest {
    /**
     * A new server is created in each setUp and stopped in tearDown.
     */
    private lateinit var server: AudioServer
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric made
     * for the current test.
     */
    private val app get() = BibleApp.app()
    /**
     * Set by mainScreen, so tearDown can pause the activity this test opened.
     */
    private var opened: MainActivity? = null

    @Before fun setUp() {
        freshPreferences()
        // what BibleApp.onCreate stores at each start, here into this test's store
        runBlocking { AppPreferences.INSTANCE!!.updateAudioPath(app.filesDir.absolutePath + File.separator) }
        releaseService()
        // Created after the leftover service is released, so nothing from an earlier test sends
        // requests to this server.
        server = AudioServer().apply { useAsProxy() }
    }

    /** A service left from an earlier test holds its media session, whose id must be unique. */
    private fun releaseService() = PlaybackService.getAnyInstance()?.releaseResources(true)

    @After fun tearDown() {
        server.stop()
        // DownloadService.isRunning is shared by every test in the process, so it is cleared to
        // keep the next test from starting with it set.
        DownloadService.isRunning = false
        releaseService()
        // the process-wide local broadcasts would otherwise still reach this test's activity
        opened?.let { InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }
    }

    /**
     * The playback service is made bindable only after the screen has started, and the activity is
     * recorded for tearDown.
     */
    private fun mainScreen(bookId: Int, chapterId: Int) = startMainScreen(bookId, chapterId).also { bindablePlaybackService(); opened = it }

    /** Robolectric only records started services: this hands each start to its service, as Android would. */
    private fun idleServing(done: () -> Boolean) = idleUntil {
        // Each poll removes at most one recorded start, and the result is null when none is
        // waiting.
        val intent = shadowOf(app).nextStartedService
        when (intent?.component?.className) {
            // A PlaybackService start goes to the instance that already exists, and the !! fails
            // if the screen has not created one. Each DownloadService start builds a new service.
            PlaybackService::class.java.name -> PlaybackService.getAnyInstance()!!.onStartCommand(intent, 0, 1)
            DownloadService::class.java.name -> Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        }
        // done is checked after each relay, so a chain of starts is handled one per poll until the
        // condition holds.
        done()
    }

    private fun player() = PlaybackService.getPlayer()!!
    /**
     * All three must hold: the player is READY, playWhenReady is set, and the current item's URI
     * matches exactly. A buffering, paused or different chapter fails the check.
     */
    private fun playing(uri: String) = player().playbackState == Player.STATE_READY && player().playWhenReady &&
        player().currentMediaItem?.localConfiguration?.uri.toString() == uri
    private fun subtitle(activity: MainActivity) = activity.binding.playerContainer.audioSubtitle.text.toString()
    private fun panelShown(activity: MainActivity) = activity.binding.playerContainer.audioPlayerContainer.visibility == View.VISIBLE
    private fun local(name: String) = "file://" + app.filesDir.absolutePath + "/" + name
    /**
     * The folder for book 01. Tests add the chapter file, so stream + "01_01.mp3" is the URI of
     * streamed Genesis 1.
     */
    private val stream = "http://audio.bible-app.example/audio/mp3/01/"

    /** The drawer's "play the next chapter" switch, turned on as the reader does. */
    private fun autoPlayOn(activity: MainActivity) {
        val switch = activity.mNavigationView.menu.findItem(R.id.auto_play_audio).actionView as SwitchCompat
        // Clicks only while the switch is unchecked, and keeps polling until
        // PlaybackService.preloadNeighbors turns true, which retries a click that did not take.
        idleUntil { if (!switch.isChecked) switch.performClick(); PlaybackService.preloadNeighbors }
    }

    /**
     * The same broadcast the notification's buttons send, with the button's action as an extra.
     */
    private fun notificationAction(action: String) = app.sendBroadcast(Intent(MediaNotificationManager.INTENT_NAME)
        .setPackage(app.packageName).putExtra(ReceiverHelper.EXTRA_ACTION, action))

    @Test fun playsTheChapterByStreaming() {
        val activity = mainScreen(1, 1)
        activity.initializeBibleMediaPlayer()
        idleServing { playing(stream + "01_01.mp3") && panelShown(activity) }
        // distinct() counts a file fetched more than once only once.
        assertEquals(listOf("/audio/mp3/01/01_01.mp3"), server.requests.distinct())
        assertEquals(AudioItem(1, 1).title, subtitle(activity))
    }

    @Test fun downloadsTheBookZipAndPlaysFromIt() {
        val activity = mainScreen(1, 2)
        autoPlayOn(activity)
        val progress = ArrayList<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { progress.add(intent.getIntExtra("progress", 0)) }
        }, IntentFilter("TigrinyaBible.PROGRESS_UPDATE"))
        activity.initializeBibleMediaPlayer()
        // no storage permission is granted: the app's own files need none
        idleServing { activity.binding.downloadContainer.root.visibility == View.VISIBLE }
        // The status line is formatted from the current book's title and chapter 2.
        assertEquals(activity.getString(R.string.audio_download_book, activity.viewModel.getCurrentBook().title, 2),
            activity.binding.downloadContainer.statusText.text.toString())
        idleServing { playing(local("01_02.mp3")) && panelShown(activity) }
        // At least two progress updates must arrive, and the last must be 100.
        assertTrue(progress.size > 1 && progress.last() == 100)
        assertEquals(server.zip("01").size.toLong(), File(app.filesDir, "01.zip").length())
        // Not made distinct: exactly one request for the zip, and no chapter was streamed.
        assertEquals(listOf("/audio/zip/01.zip"), server.requests)
        assertEquals(AudioItem(1, 2).title, subtitle(activity))
    }

    @Test fun aFailedDownloadFallsBackToStreaming() {
        // The zip path fails with status 500, so the download cannot succeed.
        server.zipError = 500
        val activity = mainScreen(1, 1)
        autoPlayOn(activity)
        activity.initializeBibleMediaPlayer()
        idleServing { playing(stream + "01_01.mp3") && panelShown(activity) }
        // The zip is requested first and then the chapter stream, in that order.
        assertEquals(listOf("/audio/zip/01.zip", "/audio/mp3/01/01_01.mp3"), server.requests.distinct())
        // The failed download leaves no zip file behind.
        assertFalse(File(app.filesDir, "01.zip").exists())
        assertEquals(View.GONE, activity.binding.downloadContainer.root.visibility)
    }

    @Test fun panelAndNotificationControlThePlayer() {
        // The zip is written beforehand, so no download or stream is needed.
        File(app.filesDir, "01.zip").writeBytes(server.zip("01"))
        val activity = mainScreen(1, 2)
        autoPlayOn(activity)
        activity.initializeBibleMediaPlayer()
        // A count of three means both neighbouring chapters were queued around chapter 2, which
        // the later next and previous steps move through.
        idleServing { playing(local("01_02.mp3")) && player().mediaItemCount == 3 && panelShown(activity) }
        val controls = activity.playerView
        // These are Media3's own control ids inside the activity's player view.
        controls.findViewById<View>(androidx.media3.ui.R.id.exo_pause).performClick()
        idleUntil { !player().playWhenReady }
        controls.findViewById<View>(androidx.media3.ui.R.id.exo_play).performClick()
        idleUntil { player().playWhenReady }
        notificationAction(ReceiverHelper.ACTION_PAUSE)
        idleUntil { !player().playWhenReady }
        notificationAction(ReceiverHelper.ACTION_PLAY)
        idleUntil { player().playWhenReady }
        // next and previous move through the chapters the book's zip put in the queue
        notificationAction(ReceiverHelper.ACTION_NEXT)
        idleUntil { playing(local("01_03.mp3")) && subtitle(activity) == AudioItem(1, 3).title }
        notificationAction(ReceiverHelper.ACTION_PREVIOUS)
        idleUntil { playing(local("01_02.mp3")) && subtitle(activity) == AudioItem(1, 2).title }
        notificationAction(ReceiverHelper.ACTION_PREVIOUS)
        idleUntil { playing(local("01_01.mp3")) && subtitle(activity) == AudioItem(1, 1).title }
        notificationAction(ReceiverHelper.ACTION_STOP)
        // Stop leaves the player IDLE while the panel stays up. Only the panel's stop button hides
        // it afterwards.
        idleUntil { player().playbackState == Player.STATE_IDLE }
        assertTrue(panelShown(activity))
        activity.binding.playerContainer.stopButton.performClick()
        idleUntil { !panelShown(activity) }
        assertEquals(1, PlaybackService.getAnyInstance()!!.getPlayerState())
        assertEquals(1, activity.viewModel.audioStage)
        // Every chapter came from the planted zip, so the server saw no request.
        assertTrue(server.requests.isEmpty())
    }

    /** The play/pause button of the posted media notification (Previous, this one, Next, Stop). */
    private fun postedPlayPause() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(MediaNotificationManager.MEDIA_NOTIFICATION_ID)?.actions?.get(1)?.title?.toString()

    @Test fun afterTheNotificationsPauseItOffersPlayAndResumes() {
        val activity = mainScreen(1, 1)
        activity.initializeBibleMediaPlayer()
        // Waits until both playback and the posted notification show pause, so the pause below
        // acts on a settled notification.
        idleServing { playing(stream + "01_01.mp3") && postedPlayPause() == app.getString(R.string.audio_pause) }
        notificationAction(ReceiverHelper.ACTION_PAUSE)
        idleUntil { !player().playWhenReady && postedPlayPause() == app.getString(R.string.audio_play) }
        // The position must later move past this point, which shows that playback resumed and not
        // just that the flag changed.
        val pausedAt = player().currentPosition
        notificationAction(ReceiverHelper.ACTION_PLAY)
        idleUntil { playing(stream + "01_01.mp3") && postedPlayPause() == app.getString(R.string.audio_pause) }
        idleUntil { player().currentPosition > pausedAt }
    }

    @Test fun clearingDownloadsKeepsOnlyTheCurrentBooksZip() {
        // Three book zips are present. Only 01 belongs to the book being read.
        File(app.filesDir, "01.zip").writeBytes(server.zip("01"))
        File(app.filesDir, "3137.zip").writeBytes(server.zip("3137"))
        File(app.filesDir, "43.zip").writeBytes(server.zip("43"))
        val activity = mainScreen(1, 1)
        activity.initializeBibleMediaPlayer()
        idleServing { playing(local("01_01.mp3")) && panelShown(activity) }
        activity.binding.playerContainer.clearOldFiles.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirms the clear dialog with its positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion finishes after the click, so the test waits for both other zips to go.
        idleUntil { app.filesDir.list()!!.none { it == "43.zip" || it == "3137.zip" } }
        assertEquals(listOf("01.zip"), app.filesDir.list()!!.filter { it.endsWith(".zip") })
        // Once only the current zip is left, the clear button is hidden.
        assertEquals(View.GONE, activity.binding.playerContainer.clearOldFiles.visibility)
    }

    @Test fun aChaptersMp3InTheAppsFilesPlaysWithoutANetwork() {
        // The chapter's MP3 sits directly in the files folder, and the default network is made
        // inactive.
        File(app.filesDir, "01_01.mp3").writeBytes(server.mp3)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val activity = mainScreen(1, 1)
        activity.initializeBibleMediaPlayer()
        idleServing { playing(local("01_01.mp3")) && panelShown(activity) }
        assertEquals(3, activity.viewModel.audioPlayer.progress)
        // The file was played without any request to the server.
        assertTrue(server.requests.isEmpty())
    }

    @Test fun withoutANetworkTheReaderIsToldThereIsNoConnection() {
        // No network and no local file, so the player has nothing to play.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val activity = mainScreen(1, 1)
        activity.initializeBibleMediaPlayer()
        idleServing { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.audio_title) + ": " + app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.viewModel.audioPlayer.progress)
        // No chapter was loaded, so the service's current chapter stays 0.
        assertEquals(0, PlaybackService.getAnyInstance()!!.getCurrentChapter().chapter)
        assertFalse(panelShown(activity))
        assertTrue(server.requests.isEmpty())
    }
}
