package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;

/**
 * Passed by DialogClickListener to run after the bookmark deletion.
 */
public final class BookmarkClearAction extends o8.j_2 implements n8.a_2 {
    public final BookmarkBooksFragment fragment;

    @Override
    public final Object d() {
        int DEFAULT_POSITION = BookmarkBooksFragment.DEFAULT_POSITION;
        fragment.getClass();
        // If the navigation call throws IllegalArgumentException, resetSearch is skipped too,
        // because it sits in the same try block.
        try {
            LifecycleScopes.findNavController(fragment).n();
            fragment.getViewModel().resetSearch();
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return c8.j_2.a;
    }

    public BookmarkClearAction(BookmarkBooksFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
