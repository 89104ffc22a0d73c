package app.ui.handlers;

import androidx.compose.ui.platform.e_2;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Asks the view model to initialise the media files, then resumes or starts playback once that
 * work finishes.
 */
@DebugMetadata(c = "com.fenrelix.Bible.MainActivity$initMediaFilesManager$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class MediaFilesInitCoroutine extends SuspendLambda implements Function2 {

    public final MainActivity activity;

    public MediaFilesInitCoroutine(MainActivity activity, Continuation<? super MediaFilesInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaFilesInitCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    // There is no suspension point here. The method launches the inner coroutine and returns Unit
    // at once, without waiting for it to finish.
    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, before anything is launched.
        ResultKt.throwOnFailure(obj);
        MainViewModel viewModel = activity.getViewModel();
        // Runs once the media files are initialised
        final Function0<Unit> onComplete = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                activity.resumeOrStartPlayback();
                return Unit.INSTANCE;
            }
        };

        // Playback is resumed only from onComplete, after InitMediaFilesCoroutine has run, never
        // directly from this method.
        e_2.G(a9.j_2.n(viewModel), null, 0, new InitMediaFilesCoroutine(viewModel, onComplete, null), 3);

        return Unit.INSTANCE;
    }
    // Each create builds a new instance bound to the same activity, so separate invocations share
    // no state.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MediaFilesInitCoroutine(activity, (Continuation) continuation);
    }
}
