/*
 * When invoked, moves the bookmark chapters screen one step up the navigation stack and returns
 * Unit.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that ClearBookBookmarksOrJsAlertListener passes to deleteBookmarksForBook.
 */
public final class BookmarkChaptersNavigateUp extends Lambda<Unit> implements Function0<Unit> {
    public final BookmarkChaptersFragment fragment;
    @Override
    public final Unit invoke() {
        BookmarkChaptersFragment fragment = this.fragment;

        try {
            // An IllegalArgumentException from finding the controller or from navigating is
            // ignored. The callback therefore never fails with it, and the screen stays where it
            // is.
            NavHostFragment.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
        }
        return Unit.INSTANCE;
    }
    public BookmarkChaptersNavigateUp(BookmarkChaptersFragment fragment) {
        // The 0 passed to Lambda is its arity, which matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
