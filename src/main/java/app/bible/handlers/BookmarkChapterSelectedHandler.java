/*
 * Handles a book picked in the bookmark books list by storing its index on the view model and
 * navigating to the bookmark chapters screen for that book.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;

public final class BookmarkChapterSelectedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    public final BookmarkBooksFragment fragment;

    @Override
    public final kotlin.Unit invoke(Integer obj) {
        // A null Integer throws NullPointerException when unboxed.
        int index = obj.intValue();
        // bookmarkBookId is set before navigating, so it keeps the index even if navigation throws.
        fragment.getViewModel().bookmarkBookId = index;
        try {
            ShowBookmarkChaptersDirections action = new ShowBookmarkChaptersDirections(index);
            // If the IllegalArgumentException from navigate is swallowed, the user stays on the
            // current screen.
            LifecycleScopes.findNavController(fragment).navigate(action);
        } catch (IllegalArgumentException ignored) {
        }
        return kotlin.Unit.INSTANCE;
    }

    public BookmarkChapterSelectedHandler(BookmarkBooksFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
