/*
 * Tests PlaybackService under Robolectric against a loopback HttpServer that serves a short silent
 * MP3 only for Genesis 2 and records every path requested. A local broadcast receiver records each
 * player event as "action:chapterId". One test streams the chapter, checks that the service runs
 * in the foreground, pauses and resumes it through the notification's broadcast, and waits for the
 * ended event. The other test plants a book zip whose chapter entry is cut short and checks that
 * failed extraction leaves no file and that a retry also fails. setUp resets preferences before
 * each test, and tearDown stops the server.
 */
package com.fenrelix.Bible.AudioPlayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.NotificationManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.freshPreferences
import com.fenrelix.Bible.idleUntil
import com.fenrelix.TigrinyaBible.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Same sandbox as the other tests: the native library loads once per process.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaybackServiceTest {
    /**
     * A new server is created for each test in setUp and stopped in tearDown.
     */
    private lateinit var server: HttpServer
    /**
     * Synchronized because the server's handler runs off the test thread, adding paths while the
     * test thread reads the list.
     */
    private val requests = Collections.synchronizedList(ArrayList<String>())
    /**
     * Each entry is the action plus the chapterId extra, which is 0 when the broadcast carries
     * none, for example "TigrinyaBible.ACTION_PAUSE:0".
     */
    private val received = Collections.synchronizedList(ArrayList<String>())

    /** About a second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each). */
    private fun silentMp3(): ByteArray {
        // The frame has four header bytes followed by 413 zero bytes.
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0xC0.toByte() }
        // Forty copies placed back to back give 40 × 417 = 16,680 bytes.
        return ByteArray(frame.size * 40).also { out -> for (i in 0 until 40) frame.copyInto(out, i * frame.size) }
    }

    @Before
    fun setUp() {
        freshPreferences()
        val mp3 = silentMp3()
        // Port 0 lets the system choose a free port, which the stream test reads back from
        // server.address. Backlog 0 uses the default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/audio/mp3/") { exchange ->
            requests.add(exchange.requestURI.path)
            // Only this exact path gets the MP3. Any other chapter gets a 404, so a request for
            // the wrong file fails playback instead of passing.
            if (exchange.requestURI.path == "/audio/mp3/01/01_02.mp3") {
                exchange.responseHeaders.add("Content-Type", "audio/mpeg")
                exchange.sendResponseHeaders(200, mp3.size.toLong())
                exchange.responseBody.use { it.write(mp3) }
            } else {
                // A length of -1 means no body is sent, so the exchange is closed directly instead
                // of through responseBody.
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent.action + ":" + intent.getIntExtra("chapterId", 0))
            }
        }
        val filter = IntentFilter().apply {
            addAction("TigrinyaBible.MEDIA_PLAYER_READY")
            addAction("TigrinyaBible.PLAYER_STATE_ENDED")
            addAction("TigrinyaBible.MEDIA_PLAYER_ERROR")
            addAction(MediaNotificationManager.ACTION_PAUSE)
            addAction(MediaNotificationManager.ACTION_PLAY)
        }
        // Registered on the application's LocalBroadcastManager, so it picks up the service's
        // local events and not system-wide broadcasts.
        LocalBroadcastManager.getInstance(BibleApp.app()).registerReceiver(receiver, filter)
    }

    @After
    fun tearDown() = server.stop(0)

    /** The service's start for Genesis 2 from the given source (5 streams it, 2 reads the book's zip in the files folder). */
    private fun chapterTwoOfGenesis(app: BibleApp, resourceType: Int) = Intent(app, PlaybackService::class.java)
        .putExtra("bookId", 1)
        .putExtra("chapterId", 2)
        .putExtra("destinationPath", app.filesDir.absolutePath + "/")
        .putExtra("resourceType", resourceType)

    @Test
    fun streamsTheChapterInTheForeground() {
        val app = BibleApp.app()
        // Set before the service is built, so its stream URL points at this server's chosen port.
        PlaybackService.audioUrl = "http://${server.address.address.hostAddress}:${server.address.port}/audio/mp3/"
        val controller = Robolectric.buildService(PlaybackService::class.java, chapterTwoOfGenesis(app, 5)).create()
        // Read after create but before startCommand. The later not-same check shows that starting
        // the service replaces the player create made.
        val firstPlayer = PlaybackService.getPlayer()!!
        val service = controller.startCommand(0, 1).get()
        assertSame(service, PlaybackService.getAnyInstance())

        idleUntil { service.getExoPlayer().playbackState == Player.STATE_READY }
        val player = PlaybackService.getPlayer()!!
        assertSame(service.getExoPlayer(), player)
        assertTrue(player !== firstPlayer)
        // distinct() counts repeated requests for the same file once, so the check is only about
        // which file was fetched.
        assertEquals(listOf("/audio/mp3/01/01_02.mp3"), requests.distinct())
        assertTrue(player.playWhenReady)
        assertEquals(2, service.getPlayerState())
        assertEquals(AudioItem(1, 2), service.getCurrentChapter())
        assertEquals(AudioItem(1, 2).hashCode(), service.getCurrentChapter().hashCode())
        assertTrue("MEDIA_PLAYER_READY" in received.joinToString())

        // the service runs in the foreground with the media notification
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(MediaNotificationManager.MEDIA_NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals(AudioItem(1, 2).title, shadowOf(notification).contentText)

        // the notification's pause action pauses; the paused player's notification offers play
        val notificationManager = app.getSystemService(NotificationManager::class.java)
        // This is a normal package-scoped broadcast, not a local one, carrying the button's action
        // as an extra.
        fun sendAction(action: String) = app.sendBroadcast(Intent(MediaNotificationManager.INTENT_NAME)
            .setPackage(app.packageName).putExtra(ReceiverHelper.EXTRA_ACTION, action))
        sendAction(ReceiverHelper.ACTION_PAUSE)
        idleUntil { !player.playWhenReady }
        assertTrue("TigrinyaBible.ACTION_PAUSE:0" in received)
        idleUntil {
            val posted = shadowOf(notificationManager).getNotification(MediaNotificationManager.MEDIA_NOTIFICATION_ID)
            // Action index 1 is the play/pause button. Once the pause is handled, it must be
            // reposted with the play title.
            posted?.actions?.get(1)?.title == app.getString(R.string.audio_play)
        }
        sendAction(ReceiverHelper.ACTION_PLAY)
        idleUntil { player.playWhenReady }

        // the chapter plays to its end, which is passed on to the UI
        idleUntil { received.any { it.startsWith("TigrinyaBible.PLAYER_STATE_ENDED:2") } }

        // Runs before controller.destroy, and the player state is checked between the two calls.
        service.releaseResources(true)
        assertEquals(1, service.getPlayerState())
        controller.destroy()
    }

    /** Book 1's zip whose chapter 2 breaks off half-way: its stored size is cut in half. */
    private fun brokenZip(): ByteArray {
        // The seed is fixed, so the zip and its cut are the same on every run.
        val random = Random(1)
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry("01_02.mp3"))
            // 200,000 bytes drawn from only eight letters compress well, so the cut lands inside
            // compressed data.
            it.write(ByteArray(200_000) { ('a' + random.nextInt(8)).code.toByte() })
        }
        val zip = out.toByteArray()
        val buffer = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
        // Starts 22 bytes before the end and walks toward the start, taking the last offset whose
        // little-endian int equals the marker. first() throws if the marker is never found.
        val entry = (zip.size - 22 downTo 0).first { buffer.getInt(it) == 0x02014b50 }
        // Halves, with integer division, the int stored 20 bytes after the marker, which is the
        // stored size the doc comment names. For example, 9,001 becomes 4,500.
        buffer.putInt(entry + 20, buffer.getInt(entry + 20) / 2)
        return zip
    }

    @Test
    fun aChapterWhoseExtractionFailsLeavesNoPartOfItBehind() {
        val app = BibleApp.app()
        // Written as 01.zip in filesDir, the book zip that source type 2 reads for book 1.
        File(app.filesDir, "01.zip").writeBytes(brokenZip())
        val controller = Robolectric.buildService(PlaybackService::class.java, chapterTwoOfGenesis(app, 2)).create()
        val service = controller.startCommand(0, 1).get()
        // startCommand has already tried the extraction, so a leftover partial 01_02.mp3 would
        // show up here.
        assertFalse(File(app.filesDir, "01_02.mp3").exists())
        // a second try fails again rather than playing a part of the chapter
        assertNull(service.buildMediaItem(2))
        service.releaseResources(true)
        controller.destroy()
    }
}
