/*
 * A suspend lambda writes one font size into a DataStore MutablePreferences under
 * CONTENT_FONT_SIZE. invoke builds a bound copy with create and runs invokeSuspend on it with
 * Unit. That method checks the result, stores the size and returns Unit without suspending.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateFontSize$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateFontSize extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The size is fixed at construction and passed on to every copy that create builds.
    public final int $fontSize;
    // create fills this slot, and invokeSuspend reads it back as MutablePreferences.
    public Object preferences;

    public UpdateFontSize(int fontSize, kotlin.coroutines.Continuation<? super UpdateFontSize> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$fontSize = fontSize;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance with the same size, so runs never share preferences.
        UpdateFontSize updateFontSize = new UpdateFontSize(this.$fontSize, (kotlin.coroutines.Continuation) continuation);
        updateFontSize.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateFontSize;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Passing Unit as the result means throwOnFailure does not throw when the lambda is
        // started this way.
        return ((UpdateFontSize) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // The size is stored as a boxed Integer with no range check, so zero or negative values
        // are written as given.
        preferences.set(AppPreferences.CONTENT_FONT_SIZE, new Integer(this.$fontSize));
        return kotlin.Unit.INSTANCE;
    }
}
