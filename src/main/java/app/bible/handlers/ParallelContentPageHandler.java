package app.bible.handlers;

import app.util.LifecycleScopes;

import app.ui.handlers.LoadSynopticVersesListContinuation;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;
import com.fenrelix.Bible.MainViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A positive count starts loading the synoptic verse list for the fragment's languageId. Zero or a
 * negative count ends loading instead.
 */
public final class ParallelContentPageHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final ParallelContentFragment fragment;

    @Override
    public final Unit invoke(Integer obj) {
        int count = obj.intValue();
        if (count > 0) {

            MainViewModel viewModel = fragment.getViewModel();
            int languageId = fragment.languageId;
            // The loaded list is shown through ParallelVerseListHandler, which uses
            // BibleApp.bibleVersion rather than languageId.
            ParallelVerseListHandler parallelVerseListHandler = new ParallelVerseListHandler(fragment);
            BuildersKt.launch(LifecycleScopes.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadSynopticVersesListContinuation.loadSynopticVersesList(viewModel, languageId, parallelVerseListHandler, continuation));
        } else {
            // Nothing found: stop loading and go back
            // Loading is switched off before navigating, so it is cleared even when navigation
            // throws.
            fragment.setLoading(false);
            try {
                LifecycleScopes.findNavController(fragment).navigateUp();     // exit to previous page
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Unit.INSTANCE;
    }

    public ParallelContentPageHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
