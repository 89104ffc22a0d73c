/*
 * Holds the resume state for ControllerActivity.initializeDataStore. q stores the resume value,
 * sets the sign bit of label, and calls initializeDataStore again with null and this object. The
 * saved fields are not touched here.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import com.fenrelix.Bible.ControllerActivity;

public final class InitializeDataStoreContinuation extends i8.c
{
    public final ControllerActivity activity;

    public InitializeDataStoreContinuation(ControllerActivity activity, g8.d_2<? super InitializeDataStoreContinuation> continuation)
    {
        super((g8.d_2) continuation);
        this.activity = activity;
    }
    
    public Object savedValue;
    public Object savedState;
    public Object result;
    public ControllerActivity savedActivity;
    public int label;
    
    @Override
    public final Object q(@NonNull Object result) 
    {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        
        return ControllerActivity.initializeDataStore(this.activity, null, this);
    }
}
