/*
 * A suspend lambda records a full-screen flag in a DataStore MutablePreferences under FULL_SCREEN.
 * invoke asks create for a copy bound to the preferences object, then runs invokeSuspend on that
 * copy with Unit. invokeSuspend rethrows a failed result, sets the flag and returns Unit without
 * suspending.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateFullScreen$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateFullScreen extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The flag captured here is copied into each new instance made by create.
    public final boolean $fullScreen;
    // Holds the object given to create. It must be a MutablePreferences, or invokeSuspend throws
    // ClassCastException on its cast.
    public Object preferences;

    public UpdateFullScreen(boolean fullScreen, kotlin.coroutines.Continuation<? super UpdateFullScreen> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$fullScreen = fullScreen;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own preferences, leaving this one
        // untouched.
        UpdateFullScreen updateFullScreen = new UpdateFullScreen(this.$fullScreen, (kotlin.coroutines.Continuation) continuation);
        updateFullScreen.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateFullScreen;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Runs the fresh copy immediately, so the receiver's own preferences slot stays unset.
        return ((UpdateFullScreen) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // The boolean is boxed to Boolean and replaces any earlier value under this key.
        preferences.set(AppPreferences.FULL_SCREEN, this.$fullScreen);
        return kotlin.Unit.INSTANCE;
    }
}
