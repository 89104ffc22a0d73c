/*
 * Stores a delivered cross-reference count on the verse and then runs the follow-up callback, so
 * the callback sees the updated verse.
 */
package app.bible.handlers;

import app.preferences.VerseDisplay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VerseCrossRefCountCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final VerseDisplay verse;
    public final Function0<Unit> callback;

    @Override
    public final Unit invoke(Integer obj) {
        int count = obj.intValue();
        // The count is written into selectionIndex before the callback runs; a null Integer throws
        // when unboxed and the callback is skipped.
        verse.selectionIndex = count;
        callback.invoke();
        return Unit.INSTANCE;
    }

    public VerseCrossRefCountCallback(VerseDisplay verse, Function0<Unit> callback) {
        super(1);
        this.verse = verse;
        this.callback = callback;
    }
}
