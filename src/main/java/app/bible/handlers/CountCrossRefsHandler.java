package app.bible.handlers;

import app.preferences.VerseDisplay;
import app.ui.handlers.CountCrossReferencesCoroutine;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainViewModel;

/**
 * Wraps the caller's callback in VerseCrossRefCountCallback. The counted cross references are
 * written to the verse's selectionIndex before onCountCrossRefCallback runs.
 */
public final class CountCrossRefsHandler extends o8.j_2 implements n8.p_2 {
    public final MainFragment fragment;

    @Override
    public final Object j(Object obj, Object obj2) {
        VerseDisplay verse = (VerseDisplay) obj;
        n8.a_2 callback = (n8.a_2) obj2;
        o8.i_2.e(verse, "verse");
        o8.i_2.e(callback, "onCountCrossRefCallback");
        int DEFAULT_POSITION = MainFragment.initialPosition;
        MainViewModel viewModel = fragment.getViewModel();
        VerseCrossRefCountCallback commentary_callback = new VerseCrossRefCountCallback(verse, callback);
        // The view model and verse passed here are the same ones the wrapped callback updates.
        androidx.compose.ui.platform.e_2.G(LifecycleScopes.viewModelScope(viewModel), null, 0, new CountCrossReferencesCoroutine(viewModel, verse, commentary_callback, null), 3);
        return c8.j_2.a;
    }

    public CountCrossRefsHandler(MainFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
