/*
 * Suspend lambda that switches night mode from the main activity. It clears the activity's
 * web-view flag and launches the view model's night-mode update in the view model's own scope. It
 * then stores the mode in the app and recreates the activity.
 */
package com.fenrelix.Bible;

import app.ui.handlers.UpdateNightModeJob;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.fenrelix.Bible.MainActivity$setDefaultNightMode$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class SetNightModeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public final boolean nightMode;


    public SetNightModeCoroutine(MainActivity activity, boolean nightMode, Continuation<? super SetNightModeCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.nightMode = nightMode;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SetNightModeCoroutine(this.activity, this.nightMode, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Builds a fresh copy through create and runs it with Unit as the initial result.
        return ((SetNightModeCoroutine) (Object) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        activity.webViewShown = false;
        MainViewModel viewModel = activity.getBibleViewModel();
        // The update runs in viewModelScope and is not awaited, so the recreate() below proceeds
        // without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdateNightModeJob(viewModel, nightMode).invoke(cont));
        BibleApp.Companion.app().setNightMode(nightMode);
        // Recreating comes last, so the new activity starts after the flag and the stored mode are
        // already updated.
        this.activity.recreate();
        return Unit.INSTANCE;
    }
}
