/*
 * A one-step suspend lambda stores a database version number in a DataStore MutablePreferences
 * under DATABASE_VERSION. invoke makes a fresh copy through create, binds the preferences object
 * to it and runs invokeSuspend at once. The write happens only in invokeSuspend, which never
 * suspends and returns Unit.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateDatabaseVersion$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateDatabaseVersion extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The version is captured at construction and carried unchanged into every copy made by
    // create.
    public final int $dbVersion;
    public Object preferences;

    public UpdateDatabaseVersion(int dbVersion, kotlin.coroutines.Continuation<? super UpdateDatabaseVersion> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$dbVersion = dbVersion;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance holding the same version and its own preferences. The receiver
        // itself is never changed.
        UpdateDatabaseVersion updateDatabaseVersion = new UpdateDatabaseVersion(this.$dbVersion, (kotlin.coroutines.Continuation) continuation);
        updateDatabaseVersion.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateDatabaseVersion;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is handed in as the result, so the failure check in invokeSuspend passes on this
        // path.
        return ((UpdateDatabaseVersion) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Assumes create stored a MutablePreferences; any other object fails here with
        // ClassCastException.
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // Overwrites whatever version was stored before, boxing the int to Integer.
        preferences.set(AppPreferences.DATABASE_VERSION, new Integer(this.$dbVersion));
        return kotlin.Unit.INSTANCE;
    }
}
