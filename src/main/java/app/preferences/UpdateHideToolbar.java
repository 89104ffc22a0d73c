/*
 * A suspend lambda stores whether to hide the toolbar on scroll in a DataStore MutablePreferences
 * under HIDE_TOOLBAR_ON_SCROLL. invoke creates a copy bound to the preferences argument and calls
 * invokeSuspend on it with Unit. invokeSuspend checks the result, writes one boolean and returns
 * Unit, and it never suspends.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateHideToolbar$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateHideToolbar extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The flag is captured once and reused by every copy that create builds.
    public final boolean $hideToolbar;
    // create sets this slot, and invokeSuspend casts it to MutablePreferences before writing.
    public Object preferences;

    public UpdateHideToolbar(boolean hideToolbar, kotlin.coroutines.Continuation<? super UpdateHideToolbar> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$hideToolbar = hideToolbar;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance with the same flag and its own preferences, leaving this one
        // untouched.
        UpdateHideToolbar updateHideToolbar = new UpdateHideToolbar(this.$hideToolbar, (kotlin.coroutines.Continuation) continuation);
        updateHideToolbar.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateHideToolbar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit as the result keeps throwOnFailure from throwing on this path.
        return ((UpdateHideToolbar) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // Boxes the flag to Boolean. An earlier value under the same key is replaced, not merged.
        preferences.set(AppPreferences.HIDE_TOOLBAR_ON_SCROLL, this.$hideToolbar);
        return kotlin.Unit.INSTANCE;
    }
}
