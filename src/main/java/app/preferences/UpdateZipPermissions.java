/*
 * A single-step coroutine body that records the zip permission flag in a mutable preferences store
 * under AppPreferences.ZIP_PERMISSION_GRANTED. create makes a fresh instance holding the same flag
 * and keeps the receiving preferences in scope. invoke builds that instance and immediately runs
 * invokeSuspend, which boxes the boolean and writes it without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateZipPermissions$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateZipPermissions extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean $zipPermissions;

    public UpdateZipPermissions(boolean zipPermissions, Continuation<? super UpdateZipPermissions> continuation) {
        // Arity 2: invoke is passed the preferences and a continuation.
        super(2, (Continuation) continuation);
        this.$zipPermissions = zipPermissions;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateZipPermissions updateZipPermissions = new UpdateZipPermissions(this.$zipPermissions, (Continuation) continuation);
        // Filled by create before invokeSuspend reads and casts it to MutablePreferences.
        updateZipPermissions.scope = value;
        return (Continuation<Unit>) (Continuation) updateZipPermissions;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateZipPermissions) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failure carried in by the incoming result, leaving the flag unwritten.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.ZIP_PERMISSION_GRANTED, Boolean.valueOf(this.$zipPermissions));
        return Unit.INSTANCE;
    }
}
