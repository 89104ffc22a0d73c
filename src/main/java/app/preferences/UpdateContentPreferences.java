/*
 * A suspend lambda copies five values from a ContentPreferences into a DataStore
 * MutablePreferences under AppPreferences keys. invoke calls create to get a fresh instance bound
 * to the preferences argument, then runs invokeSuspend on it straight away. invokeSuspend rethrows
 * a failed result, writes the book, chapter, verse number, verse id and Bible version, and returns
 * Unit without ever suspending.
 */
package app.preferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateContentPreferences$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateContentPreferences extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Captured settings, read only in invokeSuspend and shared by every copy that create makes.
    public final ContentPreferences $settings;
    // Typed Object, but invokeSuspend casts it to MutablePreferences. Any other value placed here
    // fails with ClassCastException when the lambda runs.
    public Object preferences;

    public UpdateContentPreferences(ContentPreferences settings, kotlin.coroutines.Continuation<? super UpdateContentPreferences> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$settings = settings;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object preferences, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a fresh instance with the same settings and puts the preferences
        // argument in preferences, so runs never share that slot.
        UpdateContentPreferences updateContentPreferences = new UpdateContentPreferences(this.$settings, (kotlin.coroutines.Continuation) continuation);
        updateContentPreferences.preferences = preferences;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) updateContentPreferences;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is passed as the result, so throwOnFailure never throws on this path.
        return ((UpdateContentPreferences) (Object) create(preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.preferences;
        // Each int is boxed to Integer before it is stored. Every set replaces any earlier value
        // under the same key.
        preferences.set(AppPreferences.BOOK_ID, new Integer(this.$settings.bookId));
        preferences.set(AppPreferences.CHAPTER_ID, new Integer(this.$settings.chapterId));
        preferences.set(AppPreferences.VERSE_NUM, new Integer(this.$settings.verseNum));
        preferences.set(AppPreferences.VERSE_ID, new Integer(this.$settings.verseId));
        preferences.set(AppPreferences.BIBLE_VERSION, new Integer(this.$settings.bibleVersion));
        return kotlin.Unit.INSTANCE;
    }
}
