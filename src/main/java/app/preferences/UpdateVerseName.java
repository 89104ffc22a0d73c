/*
 * A single-step coroutine body that stores one verse name string in a mutable preferences store
 * under AppPreferences.VERSE_NAME. create copies the name into a fresh instance and keeps the
 * receiving preferences in scope. invoke builds that instance and runs invokeSuspend directly,
 * which makes the one write without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateVerseName$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateVerseName extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String $verseName;

    public UpdateVerseName(String verseName, Continuation<? super UpdateVerseName> continuation) {
        // Arity 2: preferences and continuation, the two arguments invoke takes.
        super(2, (Continuation) continuation);
        this.$verseName = verseName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateVerseName updateVerseName = new UpdateVerseName(this.$verseName, (Continuation) continuation);
        // invokeSuspend reads the preferences from here, so create must precede it, as invoke
        // ensures.
        updateVerseName.scope = value;
        return (Continuation<Unit>) (Continuation) updateVerseName;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateVerseName) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the incoming result carries a failure, before the name is written.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.VERSE_NAME, this.$verseName);
        return Unit.INSTANCE;
    }
}
