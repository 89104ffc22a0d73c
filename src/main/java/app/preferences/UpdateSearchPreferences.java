/*
 * A single-step coroutine body that copies a whole SearchSettings into a mutable preferences
 * store: the first and last book ids, the titles setting, the search type, and the search text.
 * The text goes under one of two keys, chosen by the settings' script flag. create and invoke
 * follow the same pattern as the other update bodies: a fresh instance takes the preferences in
 * scope, and invokeSuspend writes everything without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateSearchPreferences$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateSearchPreferences extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    // Holds a reference to the caller's settings; create hands the same object to each new
    // instance.
    public final SearchSettings $prefs;

    public UpdateSearchPreferences(SearchSettings searchPreferences, Continuation<? super UpdateSearchPreferences> continuation) {
        // Arity 2: the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.$prefs = searchPreferences;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        UpdateSearchPreferences updateSearchPreferences = new UpdateSearchPreferences(this.$prefs, (Continuation) continuation);
        updateSearchPreferences.scope = value;
        return (Continuation<Unit>) (Continuation) updateSearchPreferences;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateSearchPreferences) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed incoming result is rethrown before any key is written.
        ResultKt.throwOnFailure($result);
        MutablePreferences preferences = (MutablePreferences) this.scope;
        preferences.set(AppPreferences.SEARCH_START_BOOK_ID, Integer.valueOf(this.$prefs.firstBookId));
        preferences.set(AppPreferences.SEARCH_LAST_BOOK_ID, Integer.valueOf(this.$prefs.lastBookId));
        preferences.set(AppPreferences.SEARCH_TITLES, Integer.valueOf(this.$prefs.searchTitles));
        preferences.set(AppPreferences.SEARCH_TYPE, this.$prefs.searchType);
        // Only one text key is written per call, so the text saved for the other script keeps its
        // earlier value. For example, with isGeezText false, SEARCH_TEXT_GEEZ is left untouched.
        if (this.$prefs.isGeezText) {
            preferences.set(AppPreferences.SEARCH_TEXT_GEEZ, this.$prefs.searchStr);
        } else {
            preferences.set(AppPreferences.SEARCH_TEXT_ENG, this.$prefs.searchStr);
        }
        return Unit.INSTANCE;
    }
}
