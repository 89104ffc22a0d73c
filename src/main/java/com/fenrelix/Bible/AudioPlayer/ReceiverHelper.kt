/*
 * Builds the media-style notification and routes the broadcasts its buttons fire. actionIntent
 * wraps each action name in a broadcast limited to this package. buildNotification attaches those
 * intents as the delete intent and the four buttons. When receiver is registered for
 * MediaNotificationManager.INTENT_NAME, it reads the action extra back and calls the matching
 * Listener method. listener has to be assigned before the broadcasts arrive, or they are dropped.
 */
package com.fenrelix.Bible.AudioPlayer

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import com.fenrelix.TigrinyaBible.R

/**
 * Builds the media notification, whose actions broadcast [MediaNotificationManager.INTENT_NAME]
 * with the action in the extra [EXTRA_ACTION], and hands each such broadcast to [listener].
 */
class ReceiverHelper(val context: Context) {

    /**
     * One callback per action name; onCustomAction takes every action string the receiver does not
     * recognise.
     */
    interface Listener {
        fun dismiss(context: Context, intent: Intent)
        fun onCustomAction(context: Context, intent: Intent)
        fun onExtraAction(context: Context, intent: Intent)
        fun next(context: Context, intent: Intent)
        fun pause(context: Context, intent: Intent)
        fun play(context: Context, intent: Intent)
        fun previous(context: Context, intent: Intent)
        fun stop(context: Context, intent: Intent)
        fun cancel(context: Context, intent: Intent)
        fun repeatAllToOff(context: Context, intent: Intent)
        fun repeatOffToOne(context: Context, intent: Intent)
        fun repeatOneToAll(context: Context, intent: Intent)
        /**
         * The receiver calls this like the others and ignores the returned Int.
         */
        fun cancelIfEmpty(context: Context, intent: Intent): Int
    }

    // true once the receiver has been unregistered
    var unregistered = false
    /**
     * Read afresh on each broadcast, so it can be swapped or cleared at any time; null makes the
     * receiver do nothing.
     */
    var listener: Listener? = null

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With no listener the broadcast is consumed silently.
            val listener = listener ?: return
            // A missing extra yields null, which matches no constant and so falls to
            // onCustomAction.
            when (intent.getStringExtra(EXTRA_ACTION)) {
                ACTION_DISMISS -> listener.dismiss(context, intent)
                ACTION_NEXT -> listener.next(context, intent)
                ACTION_PAUSE -> listener.pause(context, intent)
                ACTION_PLAY -> listener.play(context, intent)
                ACTION_PREVIOUS -> listener.previous(context, intent)
                ACTION_STOP -> listener.stop(context, intent)
                ACTION_CANCEL -> listener.cancel(context, intent)
                ACTION_REPEAT_ALL_TO_OFF -> listener.repeatAllToOff(context, intent)
                ACTION_REPEAT_OFF_TO_ONE -> listener.repeatOffToOne(context, intent)
                ACTION_REPEAT_ONE_TO_ALL -> listener.repeatOneToAll(context, intent)
                ACTION_CANCEL_IF_EMPTY -> listener.cancelIfEmpty(context, intent)
                ACTION_EXTRA -> listener.onExtraAction(context, intent)
                else -> listener.onCustomAction(context, intent)
            }
        }
    }

    /**
     * Only the extra differs between these intents, and extras don't count when PendingIntents are
     * matched. Each action therefore gets its own requestCode: 0 dismiss, 1 previous, 2 pause, 3
     * play, 4 next, 5 stop. Two actions sharing a code would overwrite each other.
     */
    private fun actionIntent(action: String, requestCode: Int): PendingIntent {
        // setPackage keeps the broadcast inside this app, so only its own registered receivers get
        // it.
        val intent = Intent(MediaNotificationManager.INTENT_NAME)
            .setPackage(context.packageName)
            .putExtra(EXTRA_ACTION, action)
        // FLAG_UPDATE_CURRENT refreshes the extra of an existing intent with the same code.
        // FLAG_IMMUTABLE is mandatory for PendingIntents on recent Android versions.
        return PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Title and subtitle come from the session player's metadata. The buttons are previous,
     * play or pause, next and stop; swiping the notification away is a dismiss. Pause is offered
     * only while isPlaying holds and the player is set to play, ready or buffering.
     */
    fun buildNotification(session: MediaSession, bitmap: Bitmap?, isPlaying: Boolean): Notification {
        val metadata = session.player.mediaMetadata
        // setOnlyAlertOnce stops each rebuild, such as a play/pause swap, from sounding or
        // vibrating again.
        val builder = NotificationCompat.Builder(context, MediaNotificationManager.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_audio_notification)
            .setLargeIcon(bitmap)
            .setContentTitle(metadata.title)
            .setContentText(metadata.subtitle)
            .setContentIntent(session.sessionActivity)
            .setDeleteIntent(actionIntent(ACTION_DISMISS, 0))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(android.R.drawable.ic_media_previous, context.getString(R.string.audio_previous), actionIntent(ACTION_PREVIOUS, 1))
        val player = session.player
        // The range covers STATE_BUFFERING (2) and STATE_READY (3) only. A player with isPlaying
        // true but in STATE_ENDED (4) or STATE_IDLE (1) gets the play button.
        if (isPlaying && player.playWhenReady && player.playbackState in Player.STATE_BUFFERING..Player.STATE_READY) {
            // The pause and play codes differ, so neither button's intent replaces the other's.
            builder.addAction(android.R.drawable.ic_media_pause, context.getString(R.string.audio_pause), actionIntent(ACTION_PAUSE, 2))
        } else {
            builder.addAction(android.R.drawable.ic_media_play, context.getString(R.string.audio_play), actionIntent(ACTION_PLAY, 3))
        }
        // Action order sets the indices: 0 previous, 1 play/pause, 2 next, 3 stop.
        // setShowActionsInCompactView(0, 1, 2) leaves stop only in the expanded view.
        builder.addAction(android.R.drawable.ic_media_next, context.getString(R.string.audio_next), actionIntent(ACTION_NEXT, 4))
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.audio_stop), actionIntent(ACTION_STOP, 5))
            .setStyle(MediaStyleNotificationHelper.MediaStyle(session).setShowActionsInCompactView(0, 1, 2))
        return builder.build()
    }

    companion object {
        /**
         * Key of the string extra carrying the action; the receiver and actionIntent both rely on
         * it, and the action values must stay distinct.
         */
        const val EXTRA_ACTION = "action"
        const val ACTION_DISMISS = "dismiss"
        const val ACTION_NEXT = "next"
        const val ACTION_PAUSE = "pause"
        const val ACTION_PLAY = "play"
        const val ACTION_PREVIOUS = "previous"
        const val ACTION_STOP = "stop"
        const val ACTION_CANCEL = "cancel"
        const val ACTION_REPEAT_ALL_TO_OFF = "repeatAllToOff"
        const val ACTION_REPEAT_OFF_TO_ONE = "repeatOffToOne"
        const val ACTION_REPEAT_ONE_TO_ALL = "repeatOneToAll"
        const val ACTION_CANCEL_IF_EMPTY = "cancelIfEmpty"
        const val ACTION_EXTRA = "extra"
    }
}
