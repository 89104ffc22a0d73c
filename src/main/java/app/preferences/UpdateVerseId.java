/*
 * A single-step coroutine body that stores one verse id in a mutable preferences store under
 * AppPreferences.VERSE_ID. create makes a fresh instance with the same id and keeps the receiving
 * preferences in scope. invoke runs create and then invokeSuspend at once, which boxes the int and
 * writes it without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateVerseId$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateVerseId extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final int $verseId;

    public UpdateVerseId(int verseId, Continuation<? super UpdateVerseId> continuation) {
        // Arity 2: the preferences and the continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.$verseId = verseId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateVerseId updateVerseId = new UpdateVerseId(this.$verseId, (Continuation) continuation);
        // Must be filled by create, because invokeSuspend casts it to MutablePreferences.
        updateVerseId.scope = value;
        return (Continuation<Unit>) (Continuation) updateVerseId;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateVerseId) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failed incoming result, so nothing is stored in that case.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.VERSE_ID, Integer.valueOf(this.$verseId));
        return Unit.INSTANCE;
    }
}
