package app.bible.handlers;

import app.preferences.VerseDisplay;

public final class VerseCrossRefCountCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final VerseDisplay verse;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    @Override
    public final kotlin.Unit invoke(Object obj) {
        int ref_no = ((Number) obj).intValue();
        // The count is stored on the verse before calling back, so the callback sees the updated
        // selectionIndex.
        verse.selectionIndex = ref_no;
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }

    public VerseCrossRefCountCallback(VerseDisplay verse, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        super(1);
        this.verse = verse;
        this.callback = callback;
    }
}
