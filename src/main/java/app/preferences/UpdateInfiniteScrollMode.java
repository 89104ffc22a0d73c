/*
 * A suspend lambda saves an infinite-scroll flag to a DataStore MutablePreferences under
 * INFINITE_SCROLL. invoke obtains a bound copy from create and runs invokeSuspend on it at once,
 * passing Unit. invokeSuspend rethrows only if handed a failure, sets the key and returns Unit
 * without any suspension point.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateInfiniteScrollMode$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateInfiniteScrollMode extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The flag is captured at construction and handed unchanged to each copy made in create.
    public final boolean $infiniteScroll;
    // Filled only by create. invokeSuspend requires a MutablePreferences here, and any other
    // object throws ClassCastException on the cast.
    public Object preferences;

    public UpdateInfiniteScrollMode(boolean infiniteScroll, kotlin.coroutines.Continuation<? super UpdateInfiniteScrollMode> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$infiniteScroll = infiniteScroll;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own preferences, so this instance is
        // never run itself.
        UpdateInfiniteScrollMode updateInfiniteScrollMode = new UpdateInfiniteScrollMode(this.$infiniteScroll, (kotlin.coroutines.Continuation) continuation);
        updateInfiniteScrollMode.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateInfiniteScrollMode;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Starting with Unit means the failure check in invokeSuspend always passes for calls made
        // through invoke.
        return ((UpdateInfiniteScrollMode) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // The boolean is boxed to Boolean and replaces any value already stored under
        // INFINITE_SCROLL.
        preferences.set(AppPreferences.INFINITE_SCROLL, this.$infiniteScroll);
        return kotlin.Unit.INSTANCE;
    }
}
