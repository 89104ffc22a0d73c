/*
 * Kotlin suspend lambda that refreshes the media notification once per launch. invokeSuspend reads
 * the session player's playback state and maps it to a playing flag. It then asks the manager's
 * provider for a notification and hands it to the manager's dispatcher. The manager and session
 * are captured at construction and copied into each instance that create() makes. The manager's
 * provider and dispatcher must be initialized before it runs.
 */
package com.fenrelix.Bible.AudioPlayer;

import android.app.Notification;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds the media notification from the session's current playback state and posts it.
 */
@DebugMetadata(c = "com.fenrelix.Bible.AudioPlayer.MediaNotificationManager$onUpdateNotification$1", f = "MediaNotificationManager.kt", l = {}, m = "invokeSuspend")
public final class UpdateNotificationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MediaSession session;
    public final MediaNotificationManager manager;

    public UpdateNotificationCoroutine(MediaNotificationManager manager, MediaSession session, Continuation<? super UpdateNotificationCoroutine> continuation) {
        // Arity 2 matches the scope and continuation arguments of invoke.
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.session = session;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateNotificationCoroutine(this.manager, this.session, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a fresh copy made by create(), keeping the captured manager and
        // session per launch.
        return ((UpdateNotificationCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result instead of a value.
        ResultKt.throwOnFailure(obj);
        MediaNotificationManager manager = this.manager;
        MediaSession session = this.session;
        manager.getClass();
        Intrinsics.checkNotNullParameter(session, "it");
        int state = session.getPlayer().getPlaybackState();
        // Ready and buffering both pass true to the provider; idle and ended pass false.
        boolean isPlaying = state == Player.STATE_READY || state == Player.STATE_BUFFERING;
        MediaNotificationManager.NotificationProvider provider = manager.provider;
        if (provider == null) {
            // provider is a late-initialized property, so this throws if it was never set; the
            // throw null only satisfies the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
        Notification notification = provider.createNotification(session, isPlaying);
        MediaNotificationManager.NotificationDispatcher dispatcher = manager.dispatcher;
        if (dispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dispatcher");
            throw null;
        }
        dispatcher.postNotification(notification);
        return Unit.INSTANCE;
    }
}
