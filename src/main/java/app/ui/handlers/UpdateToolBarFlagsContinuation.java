package app.ui.handlers;

import com.fenrelix.Bible.MainActivity;

public final class UpdateToolBarFlagsContinuation extends i8.i_2 implements n8.p_2
{
    public final MainActivity activity;
    
    public UpdateToolBarFlagsContinuation(MainActivity activity, g8.d_2<? super UpdateToolBarFlagsContinuation> continuation)
    {
        super(2, (g8.d_2) continuation);
        this.activity = activity;
    }

    /**
     * m makes a fresh instance for each run, and j starts it with c8.j_2.a as the result.
     */
    @Override
    public final g8.d_2<c8.j_2> m(Object obj, g8.d_2<?> continuation) 
    {
        return (g8.d_2<c8.j_2>) (g8.d_2) new UpdateToolBarFlagsContinuation(this.activity, (g8.d_2) continuation);
    }

    @Override
    public final Object j(Object coroutineScope, Object continuation) 
    {
        return ((UpdateToolBarFlagsContinuation) m(coroutineScope, (g8.d_2) continuation)).q(c8.j_2.a);
    }

    @Override
    public final Object q(Object result) 
    {
        a1.b_2.M(result);

        MainActivity activity = this.activity;
        int flags = MainActivity.EMPTY_FLAG;
        
        // Only turns scrolling on when autoPlay is set. Otherwise the toolbar is left as it is.
        if (activity.getViewModel().settings.autoPlay) 
            activity.setToolbarScrollable(true);
        
        return c8.j_2.a;
    }
}
