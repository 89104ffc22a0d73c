/*
 * Opens a tapped history entry. It builds a VerseStub from the item's fields, applies it to the
 * history fragment's view model with mode 2, clears the loaded verses, and goes up one step. An
 * IllegalArgumentException during navigation is ignored, so the view model update holds even if
 * the screen does not move.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.HistoryFragment;

import app.preferences.TitledHistoryItem;
import app.preferences.VerseStub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryItemSelectedHandler extends Lambda<Unit> implements Function1<TitledHistoryItem, Unit> {
    public final HistoryFragment fragment;
    @Override
    public final Unit invoke(TitledHistoryItem historyItem) {
        Intrinsics.checkNotNullParameter(historyItem, "historyItem");
        HistoryFragment fragment = this.fragment;
        // The arguments are passed in the order verseId, bookId, chapterId, verseNum,
        // verseName, bibleId, then 64. Any change must follow VerseStub's constructor order, not
        // the item's field order.
        VerseStub verseStub = new VerseStub(historyItem.verseId, historyItem.bookId, historyItem.chapterId, historyItem.verseNum, historyItem.verseName,
            historyItem.bibleId, 64);
        // This uses mode 2, whereas the bookmark and related-verse handlers pass 1; the view model
        // interprets the value. The false flag is passed through unchanged.
        fragment.getViewModel().applyVerseStub(verseStub, 2, false);
        // Clearing happens after the stub is applied, so the stub is already set by the time the
        // verse list is emptied.
        fragment.getViewModel().clearVerses();

        try {
            NavHostFragment.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
        }

        return Unit.INSTANCE;
    }
    public HistoryItemSelectedHandler(HistoryFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}
