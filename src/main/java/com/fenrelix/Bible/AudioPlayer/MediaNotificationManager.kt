/*
 * Builds and posts the playback service's media notification and turns its button actions into
 * player commands. start fetches the system NotificationManager, then creates a
 * NotificationProvider and then a NotificationDispatcher, in that order. The provider registers
 * ReceiverHelper's receiver for INTENT_NAME and sets a NotificationActionReceiver as its listener.
 * Each handler of that listener either changes the session's player and reports the change through
 * sendAction, or rebuilds and reposts the notification on mainScope when the request does not fit
 * the current state. The provider, dispatcher and handlers all share the outer lateinit fields, so
 * start must run before any of them is used.
 */
package com.fenrelix.Bible.AudioPlayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.fenrelix.Bible.BibleApp
import com.fenrelix.TigrinyaBible.R
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.LockedJobDelegate

class MediaNotificationManager : PlaybackService.ServiceComponent() {
    var isStarted = false
    /**
     * Read-only view of isStarted, which start sets to true once the provider and dispatcher both
     * exist.
     */
    val started get() = isStarted

    inner class NotificationProvider(
        private val context: Context
    ) : MediaNotification.Provider {
        var initialized = false
        /**
         * Delegates to initialized, so reading or writing released reads or writes that same flag.
         */
        var released by this::initialized
        private val receiverHelper: ReceiverHelper = ReceiverHelper(context)
        /**
         * Returns the same ReceiverHelper that builds this provider's notifications and holds its
         * listener.
         */
        val registration get() = receiverHelper

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
        // Repeat modes: 0 off, 1 one, 2 all.
        inner class NotificationActionReceiver : ReceiverHelper.Listener {
            override fun dismiss(context: Context, intent: Intent) {
                // Dismissing goes through the same checks as cancel, so a playing notification is
                // only refreshed, not removed.
                cancel(context, intent)
            }
            override fun onCustomAction(context: Context, intent: Intent) {
            }
            override fun onExtraAction(context: Context, intent: Intent) {
            }
            override fun next(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // With no next item there is no seek and no broadcast; the notification is only
                // rebuilt with the playing flag true and reposted.
                if (!player.hasNextMediaItem()) {
                    mainScope.launch {
                        val notif = provider.createNotification(session, true)
                        dispatcher.postNotification(notif)
                    }
                    return
                }
                player.seekToNextMediaItem()
                // The broadcast is sent only after the seek has been requested, so listeners see
                // the action that actually happened.
                sendAction(this@MediaNotificationManager, ACTION_NEXT)
            }
            override fun pause(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // From idle the player is prepared and then still paused. When ready or buffering
                // and not set to play, only the notification is refreshed.
                when (player.playbackState) {
                    // After prepare the switch falls through to pause, so an idle player ends up
                    // prepared but not playing.
                    Player.STATE_IDLE -> player.prepare()
                    Player.STATE_READY, Player.STATE_BUFFERING ->
                        if (!player.playWhenReady) {
                            mainScope.launch {
                                val notif = provider.createNotification(session, true)
                                dispatcher.postNotification(notif)
                            }
                            return
                        }
                }
                // Reached from ENDED, from IDLE after prepare, or from READY/BUFFERING while
                // playWhenReady is true.
                player.pause()
                sendAction(this@MediaNotificationManager, ACTION_PAUSE)
            }
            override fun play(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // From ended, optionally move to the next item, then seek to 0 so play restarts rather than
                // staying at the end.
                when (player.playbackState) {
                    // Falls through to play, so an idle player is prepared and then started in one
                    // tap.
                    Player.STATE_IDLE -> player.prepare()
                    Player.STATE_ENDED -> {
                        if (player.hasNextMediaItem()) player.seekToNextMediaItem()
                        player.seekTo(0)
                    }
                    Player.STATE_READY, Player.STATE_BUFFERING ->
                        if (player.playWhenReady) {
                            mainScope.launch {
                                val notif = provider.createNotification(session, true)
                                dispatcher.postNotification(notif)
                            }
                            return
                        }
                }
                // Reached from IDLE, from ENDED after the seek, or from READY/BUFFERING with
                // playWhenReady false.
                player.play()
                sendAction(this@MediaNotificationManager, ACTION_PLAY)
            }
            override fun previous(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // At the first item this mirrors next: no seek and no broadcast, only a reposted
                // notification.
                if (!player.hasPreviousMediaItem()) {
                    mainScope.launch {
                        val notif = provider.createNotification(session, true)
                        dispatcher.postNotification(notif)
                    }
                    return
                }
                player.seekToPreviousMediaItem()
                sendAction(this@MediaNotificationManager, ACTION_PREVIOUS)
            }
            override fun stop(context: Context, intent: Intent) {
                // Does nothing until the manager's initialized flag is true, so actions arriving
                // before setup are dropped.
                if (!this@MediaNotificationManager.initialized) return
                val session = serviceDelegate.mediaSession
                when (session.player.playbackState) {
                    Player.STATE_READY, Player.STATE_BUFFERING -> {
                        // The dispatcher job is cancelled only while posting is not suspended;
                        // pause runs before stop so the player is halted before it is released to
                        // idle.
                        if (!dispatcher.isSuspended) {
                            dispatcher.job.cancel()
                        }
                        session.player.pause()
                        session.player.stop()
                        sendAction(this@MediaNotificationManager, ACTION_STOP)
                    }
                    else -> {
                        // In IDLE or ENDED there is nothing to stop, so the notification is only
                        // rebuilt and reposted.
                        mainScope.launch {
                            val notif = provider.createNotification(session, true)
                            dispatcher.postNotification(notif)
                        }
                    }
                }
            }
            override fun cancel(context: Context, intent: Intent) {
                if (!this@MediaNotificationManager.initialized) return
                val session = serviceDelegate.mediaSession
                // A notification is never removed while the player is READY or BUFFERING; it is
                // reposted instead and the method returns.
                when (session.player.playbackState) {
                    Player.STATE_READY, Player.STATE_BUFFERING -> {
                        mainScope.launch {
                            val notif = provider.createNotification(session, true)
                            dispatcher.postNotification(notif)
                        }
                        return
                    }
                }
                if (!dispatcher.isSuspended) {
                    dispatcher.job.cancel()
                }
                val service = serviceDelegate.serviceInstance
                // STOP_FOREGROUND_REMOVE needs API 24; below that the service is not taken out of
                // the foreground here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }
                // Any exception while cancelling is swallowed, so releaseResources(false) still
                // runs.
                try {
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .cancel(MEDIA_NOTIFICATION_ID)
                } catch (e: Exception) {
                }
                service.releaseResources(false)
            }
            override fun repeatAllToOff(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // The repeat handlers form a cycle off to one to all to off; each acts only when
                // the current mode is its source, otherwise it reposts the notification unchanged.
                if (player.repeatMode != Player.REPEAT_MODE_ALL) {
                    mainScope.launch {
                        val notif = provider.createNotification(session, true)
                        dispatcher.postNotification(notif)
                    }
                    return
                }
                // No notification is posted here; the change of repeat mode is left to whatever
                // observes the player.
                player.repeatMode = Player.REPEAT_MODE_OFF
            }
            override fun repeatOffToOne(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                // Example: with mode ONE, a tap on this action finds ONE, not OFF, and only
                // reposts.
                if (player.repeatMode != Player.REPEAT_MODE_OFF) {
                    mainScope.launch {
                        val notif = provider.createNotification(session, true)
                        dispatcher.postNotification(notif)
                    }
                    return
                }
                player.repeatMode = Player.REPEAT_MODE_ONE
            }
            override fun repeatOneToAll(context: Context, intent: Intent) {
                val session = serviceDelegate.mediaSession
                val player = session.player
                if (player.repeatMode != Player.REPEAT_MODE_ONE) {
                    mainScope.launch {
                        val notif = provider.createNotification(session, true)
                        dispatcher.postNotification(notif)
                    }
                    return
                }
                player.repeatMode = Player.REPEAT_MODE_ALL
            }
            // Returns -1 when not initialized or when the queue is empty (the notification is cancelled
            // then), otherwise 0.
            override fun cancelIfEmpty(context: Context, intent: Intent): Int {
                if (!this@MediaNotificationManager.initialized) return -1
                val session = serviceDelegate.mediaSession
                val player = session.player
                if (player.mediaItemCount == 0) {
                    // Uses the outer notificationManager, so start must have run; cancelling by
                    // MEDIA_NOTIFICATION_ID removes the single media notification.
                    notificationManager.cancel(MEDIA_NOTIFICATION_ID)
                    return -1
                }
                return 0
            }
        }

        /**
         * Every new provider replaces the helper's listener with its own receiver unless the
         * helper is unregistered.
         */
        init {
            val receiver = NotificationActionReceiver()
            if (!receiverHelper.unregistered) {
                // The broadcast receiver is registered only once, when no listener is set yet.
                // It takes only this app's own broadcasts (the notification's intents).
                if (receiverHelper.listener == null) {
                    val intentFilter = IntentFilter(INTENT_NAME)
                    ContextCompat.registerReceiver(receiverHelper.context, receiverHelper.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                }
                receiverHelper.listener = receiver
            }
        }

        /**
         * customLayout, actionFactory and the callback are not used; the layout comes only from
         * receiverHelper.buildNotification.
         */
        override fun createNotification(
            session: MediaSession,
            customLayout: ImmutableList<CommandButton>,
            actionFactory: MediaNotification.ActionFactory,
            onNotificationChangedCallback: MediaNotification.Provider.Callback
        ): MediaNotification {
            // The filter's result is passed on as the playing flag.
            val isPlaying = serviceDelegate.serviceInstance.playbackStateFilter(session)
            // The launcher icon is decoded again on every call and used as the notification's
            // large image.
            val bitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            val notification =
                receiverHelper.buildNotification(session, bitmap, isPlaying)
            // The fixed ID makes each new notification replace the previous one instead of adding
            // another.
            return MediaNotification(MEDIA_NOTIFICATION_ID, notification)
        }

        /**
         * Overload used by the action handlers, which pass the playing flag directly instead of
         * asking the service's filter.
         */
        fun createNotification(
            session: MediaSession,
            isPlaying: Boolean
        ): Notification {
            val bitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            return receiverHelper.buildNotification(session, bitmap, isPlaying)
        }

        override fun handleCustomCommand(
            session: MediaSession,
            action: String,
            extras: Bundle
        ): Boolean {
            // Returns true for every action without acting on it, so every custom command counts
            // as handled.
            return true
        }
    }

    /**
     * Scope on which all the handlers launch their rebuild-and-post work.
     */
    lateinit var mainScope: CoroutineScope
    /**
     * Assigned at the start of start; like provider and dispatcher, reading it before start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    lateinit var provider: NotificationProvider
    lateinit var dispatcher: NotificationDispatcher

    inner class NotificationDispatcher {
        var isSuspended: Boolean = false
        /**
         * Alias of isSuspended; setting stopped to true makes postNotification drop every
         * notification.
         */
        var stopped by this::isSuspended

        init {
            // Channels exist only from API 26; on older versions notifications are posted without
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Prefers the application context and falls back to the service instance to look
                // up the channel name.
                val ctx: Context? = BibleApp.getInstance()?.applicationContext
                    ?: PlaybackService.instance
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    ctx?.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
                )
                // Needs notificationManager, which is why start assigns it before constructing the
                // dispatcher.
                notificationManager.createNotificationChannel(channel)
            }
        }

        /**
         * The job that stop and cancel cancel, but only while the dispatcher is not suspended.
         */
        val job: Job by LockedJobDelegate()

        fun postNotification(notification: Notification) {
            // While suspended every post is dropped silently; otherwise notify replaces the
            // notification with the same ID.
            if (isSuspended) return
            notificationManager.notify(MEDIA_NOTIFICATION_ID, notification)
        }
    }

    fun start(context: Context) {
        // Assigned before the checks run, so a second call replaces this field before the check on
        // provider throws IllegalStateException.
        notificationManager = context.getSystemService(
            NotificationManager::class.java
        )!!
        // Each check stops a second start from creating a second provider and dispatcher.
        check(!::provider.isInitialized) { "CheckState Failed" }
        provider = NotificationProvider(context)
        check(!::dispatcher.isInitialized) { "CheckState Failed" }
        dispatcher = NotificationDispatcher()
        // Set last, so started stays false if either check fails.
        isStarted = true
    }

    /**
     * Same as start, including the failure on a second call.
     */
    fun attach(context: Context) = start(context)

    companion object {
        const val CHANNEL_ID = "TigrinyaBible.CHANNEL"
        const val INTENT_NAME = "TigrinyaBible.INTENT_NAME"
        // The single ID shared by every post and cancel in this class.
        const val MEDIA_NOTIFICATION_ID = 1062

        const val ACTION_PREVIOUS = "TigrinyaBible.ACTION_PREVIOUS"
        const val ACTION_ON_COMPLETE = "TigrinyaBible.ACTION_ON_COMPLETE"
        const val ACTION_NEXT = "TigrinyaBible.ACTION_NEXT"
        const val ACTION_PLAY = "TigrinyaBible.ACTION_PLAY"
        const val ACTION_STOP = "TigrinyaBible.ACTION_STOP"
        const val ACTION_PAUSE = "TigrinyaBible.ACTION_PAUSE"

        // Returns silently when no service instance exists; any action outside the six listed is
        // ignored, and the listed ones are broadcast with 0 as the first argument.
        fun sendAction(manager: MediaNotificationManager, action: String) {
            val service = PlaybackService.instance ?: return
            when (action) {
                ACTION_NEXT, ACTION_PAUSE, ACTION_PLAY,
                ACTION_PREVIOUS, ACTION_STOP, ACTION_ON_COMPLETE ->
                    service.broadcastState(0, action)
            }
        }
    }
}

/** The playback service's component, under the name the service gives it. */
typealias PlaybackComponent = MediaNotificationManager
