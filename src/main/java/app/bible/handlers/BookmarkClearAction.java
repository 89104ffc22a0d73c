/*
 * Runs after the bookmarks are deleted: it navigates up from the bookmark books screen and then
 * resets the view model's search state.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;

/**
 * Passed by ClearBookmarksNotesOrFilesListener to run after the bookmark deletion.
 */
public final class BookmarkClearAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final BookmarkBooksFragment fragment;

    @Override
    public final kotlin.Unit invoke() {
        // Calling getClass fails with NullPointerException at once if fragment is null.
        fragment.getClass();
        try {
            // Both calls share one try, so if navigateUp throws IllegalArgumentException,
            // resetSearch is skipped.
            LifecycleScopes.findNavController(fragment).navigateUp();
            fragment.getViewModel().resetSearch();
        } catch (IllegalArgumentException ignored) {
        }
        return kotlin.Unit.INSTANCE;
    }

    public BookmarkClearAction(BookmarkBooksFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
