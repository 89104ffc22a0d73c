/*
 * A single-step coroutine body that stores one verse number in a mutable preferences store under
 * AppPreferences.VERSE_NUM. create makes a fresh instance with the same number and puts the
 * receiving preferences in scope. invoke chains create with an immediate invokeSuspend, which
 * boxes the int and writes it without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateVerseNum$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateVerseNum extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final int $verseNum;

    public UpdateVerseNum(int verseNum, Continuation<? super UpdateVerseNum> continuation) {
        // Arity 2: the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.$verseNum = verseNum;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateVerseNum updateVerseNum = new UpdateVerseNum(this.$verseNum, (Continuation) continuation);
        // invokeSuspend casts this field to MutablePreferences, so create must have set it first.
        updateVerseNum.scope = value;
        return (Continuation<Unit>) (Continuation) updateVerseNum;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateVerseNum) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed incoming result is rethrown here, and the number is not stored.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) this.scope).set(AppPreferences.VERSE_NUM, Integer.valueOf(this.$verseNum));
        return Unit.INSTANCE;
    }
}
