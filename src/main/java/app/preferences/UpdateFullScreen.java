package app.preferences;

/**
 * One run passes FULL_SCREEN and the captured flag to the preferences object it receives, then
 * returns Unit.
 */
@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateFullScreen$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateFullScreen extends i8.SuspendLambda implements n8.Function2 {
    public final boolean $fullScreen;
    public Object L$0;

    public UpdateFullScreen(boolean fullScreen, g8.Continuation<? super UpdateFullScreen> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$fullScreen = fullScreen;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own L$0, leaving this one
        // untouched.
        UpdateFullScreen updateFullScreen = new UpdateFullScreen(this.$fullScreen, (g8.Continuation) continuation);
        updateFullScreen.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateFullScreen;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateFullScreen) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        preferences.d(AppPreferences.FULL_SCREEN, this.$fullScreen);
        return c8.Unit.INSTANCE;
    }
}
