/*
 * A three-argument callback that passes the book id, chapter id, and verse name it receives to the
 * fragment's openVerseRange and returns Unit. A null verse name throws at the not-null check
 * before the range is opened.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.SelectVerseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SelectVerseResultHandler extends Lambda<Unit> implements Function3<Integer, Integer, String, Unit> {
    public final SelectVerseFragment fragment;
    @Override
    public final Unit invoke(Integer bookId, Integer chapterId, String verseName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(verseName, "verseName");
        this.fragment.openVerseRange(bookId, chapterId, verseName);
        return Unit.INSTANCE;
    }
    public SelectVerseResultHandler(SelectVerseFragment fragment) {
        // Arity 3, matching Function3.
        super(3);
        this.fragment = fragment;
    }
}
