package app.bible.handlers;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;

import java.util.List;

/**
 * Shows a loaded verse list using BibleApp.currentBook as the id, where ParallelVerseUpdateHandler
 * uses languageId instead.
 */
public final class ParallelVerseListHandler extends o8.j_2 implements n8.l_2 {
    public final ParallelContentFragment fragment;

    @Override
    public final Object c(Object obj) {
        List verseList = (List) obj;
        o8.i_2.e(verseList, "verseList");
        BibleApp.Companion.getClass();
        int cur_book = BibleApp.currentBook;
        ParallelContentFragment.showParallelVerses(fragment, cur_book, verseList);
        return c8.j_2.a;
    }

    public ParallelVerseListHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
