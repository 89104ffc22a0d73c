/*
 * A single-step coroutine body that writes one audio path into a mutable preferences store under
 * AppPreferences.AUDIO_PATH. create copies the path into a fresh instance and keeps the receiving
 * preferences in scope. invoke builds that copy and runs invokeSuspend at once, which makes the
 * write without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateAudioPath$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateAudioPath extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String $audioPath;

    public UpdateAudioPath(String audioPath, Continuation<? super UpdateAudioPath> continuation) {
        // Arity 2: the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.$audioPath = audioPath;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateAudioPath updateAudioPath = new UpdateAudioPath(this.$audioPath, (Continuation) continuation);
        // invokeSuspend reads the preferences from this field, so create must run first, as invoke
        // ensures.
        updateAudioPath.scope = value;
        return (Continuation<Unit>) (Continuation) updateAudioPath;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateAudioPath) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the resumed result holds a failure, before anything is written.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.AUDIO_PATH, this.$audioPath);
        return Unit.INSTANCE;
    }
}
