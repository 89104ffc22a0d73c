package app.bible.handlers;

import com.fenrelix.Bible.Fragments.ParallelContentFragment;

import java.util.List;

public final class ParallelVerseUpdateHandler extends o8.j_2 implements n8.l_2 {
    public final ParallelContentFragment fragment;

    @Override
    public final Object c(Object obj) {
        List verseList = (List) obj;
        o8.i_2.e(verseList, "verseList");
        // Uses the fragment's languageId as the id, unlike ParallelVerseListHandler, which uses
        // BibleApp.currentBook.
        ParallelContentFragment.showParallelVerses(fragment, fragment.languageId, verseList);
        return c8.j_2.a;
    }

    public ParallelVerseUpdateHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
