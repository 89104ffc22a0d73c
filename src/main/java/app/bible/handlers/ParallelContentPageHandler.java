package app.bible.handlers;

import app.ui.handlers.LoadSynopticVersesListContinuation;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;
import com.fenrelix.Bible.MainViewModel;

/**
 * A positive count starts loading the synoptic verse list for the fragment's languageId. Zero or a
 * negative count ends loading instead.
 */
public final class ParallelContentPageHandler extends o8.j_2 implements n8.l_2 {
    public final ParallelContentFragment fragment;

    @Override
    public final Object c(Object obj) {
        int cur_index = ((Number) obj).intValue();
        if (cur_index > 0) {
            int DEFAULT_POSITION = ParallelContentFragment.DEFAULT_POSITION;

            MainViewModel viewModel = fragment.getViewModel();
            int languageId = fragment.languageId;
            // The loaded list is shown through ParallelVerseListHandler, which uses
            // BibleApp.currentBook rather than languageId.
            ParallelVerseListHandler parallelVerseListHandler = new ParallelVerseListHandler(fragment);
            androidx.compose.ui.platform.e_2.G(LifecycleScopes.viewModelScope(viewModel), null, 0, new LoadSynopticVersesListContinuation(viewModel, languageId, parallelVerseListHandler, null), 3);
        } else {
            // Nothing found: stop loading and go back
            int DEFAULT_POSITION = ParallelContentFragment.DEFAULT_POSITION;
            // Loading is switched off before navigating, so it is cleared even when navigation
            // throws.
            fragment.setLoading(false);
            try {
                LifecycleScopes.findNavController(fragment).n();     // exit to previous page
            } catch (IllegalArgumentException illegalarg_2) {
            }
        }
        return c8.j_2.a;
    }

    public ParallelContentPageHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
