/*
 * Handles selection of a book in the notes list. It takes the boxed book id, resets the view
 * model's chapter note to 0 and 0, and navigates to the note chapters screen for that book.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.NoteBooksFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoteBooksNoteSelectedHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final NoteBooksFragment fragment;
    @Override
    public final Unit invoke(Integer it) {
        // Unboxing happens first, so a null id throws NullPointerException before the view model
        // is touched.
        int bookId = it.intValue();
        NoteBooksFragment fragment = this.fragment;
        fragment.getViewModel().resetChapterNote(0, 0);

        try {
            ShowNoteChaptersAction action = new ShowNoteChaptersAction(bookId);
            // The action puts bookId into its bundle under "bookId" and targets
            // show_note_chapters_fragment. An IllegalArgumentException, for example when the
            // action is unknown from the current destination, is ignored.
            NavHostFragment.findNavController(fragment).navigate(action);
        } catch (IllegalArgumentException e) {
        }
        return Unit.INSTANCE;
    }
    public NoteBooksNoteSelectedHandler(NoteBooksFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
