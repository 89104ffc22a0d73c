package app.preferences;

/**
 * One run passes HIDE_TOOLBAR_ON_SCROLL and the captured flag to the preferences object it
 * receives, then returns Unit.
 */
@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateHideToolbar$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateHideToolbar extends i8.SuspendLambda implements n8.Function2 {
    public final boolean $hideToolbar;
    public Object L$0;

    public UpdateHideToolbar(boolean hideToolbar, g8.Continuation<? super UpdateHideToolbar> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$hideToolbar = hideToolbar;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own L$0, leaving this one
        // untouched.
        UpdateHideToolbar updateHideToolbar = new UpdateHideToolbar(this.$hideToolbar, (g8.Continuation) continuation);
        updateHideToolbar.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateHideToolbar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateHideToolbar) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        preferences.d(AppPreferences.HIDE_TOOLBAR_ON_SCROLL, this.$hideToolbar);
        return c8.Unit.INSTANCE;
    }
}
