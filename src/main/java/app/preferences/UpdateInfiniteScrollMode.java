package app.preferences;

/**
 * One run passes INFINITE_SCROLL and the captured flag to the preferences object it receives, then
 * returns Unit.
 */
@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateInfiniteScrollMode$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateInfiniteScrollMode extends i8.SuspendLambda implements n8.Function2 {
    public final boolean $infiniteScroll;
    public Object L$0;

    public UpdateInfiniteScrollMode(boolean infiniteScroll, g8.Continuation<? super UpdateInfiniteScrollMode> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$infiniteScroll = infiniteScroll;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own L$0, so this instance is
        // never run itself.
        UpdateInfiniteScrollMode updateInfiniteScrollMode = new UpdateInfiniteScrollMode(this.$infiniteScroll, (g8.Continuation) continuation);
        updateInfiniteScrollMode.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateInfiniteScrollMode;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateInfiniteScrollMode) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    // Nothing in this method suspends, so it finishes in a single call.
    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        preferences.d(AppPreferences.INFINITE_SCROLL, this.$infiniteScroll);
        return c8.Unit.INSTANCE;
    }
}
