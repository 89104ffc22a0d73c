/*
 * A single-step coroutine body that sets the auto-play flag in a mutable preferences store under
 * AppPreferences.AUTO_PLAY_AUDIO. create makes a fresh instance holding the same flag and puts the
 * receiving preferences in scope. invoke chains create with an immediate invokeSuspend, which
 * boxes the boolean and writes it without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateAutoPlayAudio$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateAutoPlayAudio extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean $autoPlay;

    public UpdateAutoPlayAudio(boolean autoPlay, Continuation<? super UpdateAutoPlayAudio> continuation) {
        // Arity 2: invoke receives the preferences and a continuation.
        super(2, (Continuation) continuation);
        this.$autoPlay = autoPlay;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateAutoPlayAudio updateAutoPlayAudio = new UpdateAutoPlayAudio(this.$autoPlay, (Continuation) continuation);
        // invokeSuspend casts this field to MutablePreferences, so create has to run before it.
        updateAutoPlayAudio.scope = value;
        return (Continuation<Unit>) (Continuation) updateAutoPlayAudio;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateAutoPlayAudio) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // If the incoming result is a failure it is rethrown, and the flag is left unwritten.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.AUTO_PLAY_AUDIO, Boolean.valueOf(this.$autoPlay));
        return Unit.INSTANCE;
    }
}
