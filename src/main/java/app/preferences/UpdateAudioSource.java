/*
 * A single-step coroutine body that stores one audio source number in a mutable preferences store
 * under AppPreferences.AUDIO_FILE_SOURCE. create makes a fresh instance with the same number and
 * keeps the receiving preferences in scope. invoke does this and then runs invokeSuspend directly,
 * which boxes the int and writes it without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateAudioSource$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateAudioSource extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final int $audioSource;

    public UpdateAudioSource(int audioSource, Continuation<? super UpdateAudioSource> continuation) {
        // Arity 2 matches the two arguments invoke takes: preferences and continuation.
        super(2, (Continuation) continuation);
        this.$audioSource = audioSource;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateAudioSource updateAudioSource = new UpdateAudioSource(this.$audioSource, (Continuation) continuation);
        // Must be set before invokeSuspend, which casts this field to MutablePreferences.
        updateAudioSource.scope = value;
        return (Continuation<Unit>) (Continuation) updateAudioSource;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateAudioSource) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed incoming result is rethrown here, so no value is stored in that case.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.AUDIO_FILE_SOURCE, Integer.valueOf(this.$audioSource));
        return Unit.INSTANCE;
    }
}
