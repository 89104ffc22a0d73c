package com.fenrelix.Bible.AudioPlayer

import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs after every successful start: builds the media notification and puts the service in the
 * foreground with it.
 */
class StartPlaybackCoroutine(private val service: PlaybackService, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = service.delegate.serviceDelegate.mediaSession
        val notification = service.delegate.provider.createNotification(session, service.playbackStateFilter(session))
        ServiceCompat.startForeground(service, MediaNotificationManager.MEDIA_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    }
}
