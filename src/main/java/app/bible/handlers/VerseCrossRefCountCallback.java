package app.bible.handlers;

import app.preferences.VerseDisplay;

public final class VerseCrossRefCountCallback extends o8.j_2 implements n8.l_2 {
    public final VerseDisplay verse;
    public final n8.a_2<c8.j_2> callback;

    @Override
    public final Object c(Object obj) {
        int ref_no = ((Number) obj).intValue();
        // The count is stored on the verse before calling back, so the callback sees the updated
        // selectionIndex.
        verse.selectionIndex = ref_no;
        callback.d();
        return c8.j_2.a;
    }

    public VerseCrossRefCountCallback(VerseDisplay verse, n8.a_2<c8.j_2> callback) {
        super(1);
        this.verse = verse;
        this.callback = callback;
    }
}
