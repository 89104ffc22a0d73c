package app.preferences;

/**
 * One run passes CONTENT_FONT_SIZE and the captured size, boxed as an Integer, to the preferences
 * object it receives.
 */
@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateFontSize$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateFontSize extends i8.SuspendLambda implements n8.Function2 {
    public final int $fontSize;
    public Object L$0;

    public UpdateFontSize(int fontSize, g8.Continuation<? super UpdateFontSize> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$fontSize = fontSize;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a new instance with the same size, so runs never share L$0.
        UpdateFontSize updateFontSize = new UpdateFontSize(this.$fontSize, (g8.Continuation) continuation);
        updateFontSize.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateFontSize;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateFontSize) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        preferences.d(AppPreferences.CONTENT_FONT_SIZE, new Integer(this.$fontSize));
        return c8.Unit.INSTANCE;
    }
}
