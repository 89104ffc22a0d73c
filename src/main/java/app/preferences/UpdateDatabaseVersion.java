package app.preferences;

/**
 * One run passes DATABASE_VERSION and the captured version, boxed as an Integer, to the
 * preferences object it receives.
 */
@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateDatabaseVersion$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateDatabaseVersion extends i8.SuspendLambda implements n8.Function2 {
    public final int $dbVersion;
    public Object L$0;

    public UpdateDatabaseVersion(int dbVersion, g8.Continuation<? super UpdateDatabaseVersion> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$dbVersion = dbVersion;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a new instance holding the same version and its own L$0. The receiver
        // itself is never changed.
        UpdateDatabaseVersion updateDatabaseVersion = new UpdateDatabaseVersion(this.$dbVersion, (g8.Continuation) continuation);
        updateDatabaseVersion.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateDatabaseVersion;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateDatabaseVersion) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        preferences.d(AppPreferences.DATABASE_VERSION, new Integer(this.$dbVersion));
        return c8.Unit.INSTANCE;
    }
}
