/*
 * Kotlin suspend lambda that starts media-file initialisation in the view model's own scope and
 * passes it a callback that calls resumeOrStartPlayback on the activity. The lambda does not
 * suspend; it returns as soon as the child job is launched. The child job belongs to the view
 * model's scope, so cancelling the scope that ran this lambda does not cancel the initialisation.
 */
package app.ui.handlers;

import androidx.lifecycle.ViewModelKt;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.fenrelix.Bible.MainActivity$initMediaFilesManager$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class MediaFilesInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public MediaFilesInitCoroutine(MainActivity activity, Continuation<? super MediaFilesInitCoroutine> continuation) {
        // The arity 2 passed up matches invoke's two arguments, the coroutine scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs it with Unit as the resume
        // value, so every invocation has its own state.
        return ((MediaFilesInitCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure result, so a failed resumption never reaches
        // the launch below.
        ResultKt.throwOnFailure(obj);
        MainViewModel viewModel = activity.getBibleViewModel();
        // Runs once the media files are initialised
        final Function0<Unit> onComplete = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                activity.resumeOrStartPlayback();
                return Unit.INSTANCE;
            }
        };

        // Playback is resumed only from onComplete, after initMediaFilesCoroutine has run, never
        // directly from this method.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> InitMediaFilesCoroutineKt.initMediaFilesCoroutine(viewModel, onComplete, cont));

        return Unit.INSTANCE;
    }
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the activity is carried over; the given continuation becomes the new instance's
        // completion.
        return (Continuation<Unit>) (Continuation) new MediaFilesInitCoroutine(activity, (Continuation) continuation);
    }
}
