/*
 * Starts a background count of a verse's cross references. It wraps the verse and its completion
 * callback in VerseCrossRefCountCallback, which stores the count on the verse and then runs the
 * callback. The counting coroutine is launched in the view model's scope.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import app.preferences.VerseDisplay;
import app.ui.handlers.CountCrossReferencesCoroutine;
import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CountCrossRefsHandler extends Lambda<Unit> implements Function2<VerseDisplay, Function0<Unit>, Unit> {
    public final MainFragment fragment;

    @Override
    public final Unit invoke(VerseDisplay verse, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(verse, "verse");
        Intrinsics.checkNotNullParameter(callback, "onCountCrossRefCallback");
        MainViewModel viewModel = fragment.getViewModel();
        // The wrapper writes the count into the verse before calling back, so the callback sees
        // the updated verse.
        VerseCrossRefCountCallback countCallback = new VerseCrossRefCountCallback(verse, callback);
        // launch returns at once, so invoke returns before the count is known; the callback runs
        // later, when the coroutine finishes.
        BuildersKt.launch(LifecycleScopes.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> CountCrossReferencesCoroutine.countCrossReferencesCoroutine(viewModel, verse, countCallback, continuation));
        return Unit.INSTANCE;
    }

    public CountCrossRefsHandler(MainFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
