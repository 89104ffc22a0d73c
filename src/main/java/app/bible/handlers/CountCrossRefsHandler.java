package app.bible.handlers;

import app.preferences.VerseDisplay;
import app.ui.handlers.CountCrossReferencesCoroutineKt;
import androidx.lifecycle.ViewModelKt;
import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainViewModel;

/**
 * Wraps the caller's callback in VerseCrossRefCountCallback. The counted cross references are
 * written to the verse's selectionIndex before onCountCrossRefCallback runs.
 */
public final class CountCrossRefsHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> {
    public final MainFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object obj, Object obj2) {
        VerseDisplay verse = (VerseDisplay) obj;
        kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(verse, "verse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "onCountCrossRefCallback");
        int DEFAULT_POSITION = MainFragment.initialPosition;
        MainViewModel viewModel = fragment.getViewModel();
        VerseCrossRefCountCallback commentary_callback = new VerseCrossRefCountCallback(verse, callback);
        // The view model and verse passed here are the same ones the wrapped callback updates.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> CountCrossReferencesCoroutineKt.countCrossReferencesCoroutine(viewModel, verse, commentary_callback, cont));
        return kotlin.Unit.INSTANCE;
    }

    public CountCrossRefsHandler(MainFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
