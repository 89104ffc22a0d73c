/*
 * Opens a verse tapped in related content. It converts the verse to a stub, sets the stub's bible
 * to the fragment's languageId, applies it with mode 1, clears the loaded verses, and navigates up
 * one step.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.RelatedContentFragment;

import app.preferences.VerseData;
import app.preferences.VerseStub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RelatedContentVerseHandler extends Lambda<Unit> implements Function1<VerseData, Unit> {
    public final RelatedContentFragment fragment;
    @Override
    public final Unit invoke(VerseData verse) {
        Intrinsics.checkNotNullParameter(verse, "verse");
        RelatedContentFragment fragment = this.fragment;
        VerseStub verseStub = verse.toStub();
        // Overwriting bibleId after toStub makes the verse open in the fragment's language rather
        // than in whatever bibleId toStub produced.
        verseStub.bibleId = fragment.languageId;
        fragment.getViewModel().applyVerseStub(verseStub, 1, false);
        fragment.getViewModel().clearVerses();

        try {
            // An IllegalArgumentException from navigation is ignored; by then the stub is already
            // applied.
            NavHostFragment.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
        }

        return Unit.INSTANCE;
    }
   
    public RelatedContentVerseHandler(RelatedContentFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}
