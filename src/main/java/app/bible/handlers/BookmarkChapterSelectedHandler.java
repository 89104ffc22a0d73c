package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;

public final class BookmarkChapterSelectedHandler extends o8.j_2 implements n8.l_2 {
    public final BookmarkBooksFragment fragment;

    @Override
    public final Object c(Object obj) {
        int index = ((Number) obj).intValue();
        int DEFAULT_POSITION = BookmarkBooksFragment.DEFAULT_POSITION;
        // scrollCount is set before navigating, so it keeps the index even if navigation throws.
        fragment.getViewModel().scrollCount = index;
        try {
            // The same index is passed as the bookId argument.
            ShowBookmarkChaptersDirections action_2 = new ShowBookmarkChaptersDirections(index);
            LifecycleScopes.findNavController(fragment).m(action_2);
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return c8.j_2.a;
    }

    public BookmarkChapterSelectedHandler(BookmarkBooksFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
