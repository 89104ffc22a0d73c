/*
 * Handles a tap on a bookmarked verse. It turns the verse into a stub, applies the stub to the
 * shared view model with mode 1, resets the search, clears the loaded verses, and then pops back
 * to the main fragment.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment;
import com.fenrelix.TigrinyaBible.R;

import app.preferences.VerseDisplay;
import app.preferences.VerseStub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BookmarkVerseSelectedHandler extends Lambda<Unit> implements Function1<VerseDisplay, Unit> {
    public final BookmarkChaptersFragment fragment;
    @Override
    public final Unit invoke(VerseDisplay verse) {
        Intrinsics.checkNotNullParameter(verse, "verse");
        BookmarkChaptersFragment fragment = this.fragment;
        VerseStub verseStub = verse.toStub();
        fragment.getViewModel().applyVerseStub(verseStub, 1, false);
        fragment.getViewModel().resetSearch();
        fragment.getViewModel().clearVerses();

        try {
            // With inclusive set to false, main_fragment stays on the stack and only the
            // destinations above it are removed. A navigation IllegalArgumentException is ignored,
            // but the view model changes above still stand.
            NavHostFragment.findNavController(fragment).popBackStack(R.id.main_fragment, false);
        } catch (IllegalArgumentException e) {
        }
        return Unit.INSTANCE;
    }
    public BookmarkVerseSelectedHandler(BookmarkChaptersFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}
