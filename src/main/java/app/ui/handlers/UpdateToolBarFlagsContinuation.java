package app.ui.handlers;

import com.fenrelix.Bible.MainActivity;

public final class UpdateToolBarFlagsContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final MainActivity activity;
    
    public UpdateToolBarFlagsContinuation(MainActivity activity, kotlin.coroutines.Continuation<? super UpdateToolBarFlagsContinuation> continuation)
    {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    /**
     * create makes a fresh instance for each run, and invoke starts it with Unit as the result.
     */
    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) 
    {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new UpdateToolBarFlagsContinuation(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) 
    {
        return ((UpdateToolBarFlagsContinuation) (Object) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) 
    {
        kotlin.ResultKt.throwOnFailure(result);

        MainActivity activity = this.activity;
        
        // Only turns scrolling on when hiding the toolbar on scroll is set. Otherwise the toolbar is left as it is.
        if (activity.getViewModel().settings.hideToolbar) 
            activity.setToolbarScrollable(true);
        
        return kotlin.Unit.INSTANCE;
    }
}
