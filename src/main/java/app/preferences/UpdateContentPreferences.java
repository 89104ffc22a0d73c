package app.preferences;

@i8.DebugMetadata(c = "com.fenrelix.Bible.Data.AppPreferences$updateContentPreferences$2", f = "AppPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateContentPreferences extends i8.SuspendLambda implements n8.Function2 {
    // Only the settings reference is kept. Its five fields are read when invokeSuspend runs, so
    // the values passed are whatever they hold at that moment.
    public final ContentPreferences $settings;
    public Object L$0;

    public UpdateContentPreferences(ContentPreferences settings, g8.Continuation<? super UpdateContentPreferences> continuation) {
        super(2, (g8.Continuation) continuation);
        this.$settings = settings;
    }

    @Override
    public final g8.Continuation<c8.Unit> create(Object preferences, g8.Continuation<?> continuation) {
        // Each call builds a fresh instance with the same settings and puts the preferences
        // argument in L$0, so runs never share that slot.
        UpdateContentPreferences updateContentPreferences = new UpdateContentPreferences(this.$settings, (g8.Continuation) continuation);
        updateContentPreferences.L$0 = preferences;
        return (g8.Continuation<c8.Unit>) (g8.Continuation) updateContentPreferences;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateContentPreferences) (Object) create(preferences, (g8.Continuation) continuation)).invokeSuspend(c8.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a1.b_2.M(result);
        v1.MutablePreferences preferences = (v1.MutablePreferences) this.L$0;
        AppPreferences.Initializer initializer = AppPreferences.initializer;
        // The five keys take the settings fields in this order, each boxed as an Integer.
        preferences.d(AppPreferences.BOOK_ID, new Integer(this.$settings.bookId));
        preferences.d(AppPreferences.CHAPTER_ID, new Integer(this.$settings.chapterId));
        preferences.d(AppPreferences.VERSE_NUM, new Integer(this.$settings.verseNum));
        preferences.d(AppPreferences.VERSE_ID, new Integer(this.$settings.verseId));
        preferences.d(AppPreferences.BIBLE_VERSION, new Integer(this.$settings.bibleVersion));
        return c8.Unit.INSTANCE;
    }
}
