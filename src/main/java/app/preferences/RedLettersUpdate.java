/*
 * Stores a fixed boolean under AppPreferences.RED_LETTERS in a DataStore preferences editor, as a
 * Kotlin suspend lambda with no suspension points. invoke lets create build a copy that carries
 * the flag and the editor, then runs that copy's invokeSuspend, which makes one write and returns
 * Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateRedLetters$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class RedLettersUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;
    public final boolean enabled;

    @Override
    public final Object invoke(Object editor, Object continuation) {
        return ((RedLettersUpdate) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        MutablePreferences editor = (MutablePreferences) this.editor;

        // The editor field must already be set by create, or the cast yields null and this call
        // throws.
        editor.set(AppPreferences.RED_LETTERS, enabled);
        return Unit.INSTANCE;
    }

    public RedLettersUpdate(boolean enabled, Continuation<? super RedLettersUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only enabled is carried over; the copy takes the continuation passed to create.
        RedLettersUpdate redLettersUpdate = new RedLettersUpdate(enabled, (Continuation) continuation);
        redLettersUpdate.editor = obj;
        return (Continuation<Unit>) (Continuation) redLettersUpdate;
    }
}
