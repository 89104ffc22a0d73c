/*
 * Holds the resume state for ControllerActivity.updateUserDatabaseVersion. q stores the resume
 * value, sets the sign bit of label, and calls that method again with this object.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import com.fenrelix.Bible.ControllerActivity;

public final class UpdateUserDatabaseVersionContinuation extends i8.c
{
    public final ControllerActivity activity;
    
    public UpdateUserDatabaseVersionContinuation(ControllerActivity activity, g8.d_2<? super UpdateUserDatabaseVersionContinuation> continuation)
    {
        super((g8.d_2) continuation);
        this.activity = activity;
    }

    public Object result;
    public ControllerActivity savedActivity;
    public int label;
    
    @Override
    public final Object q(@NonNull Object result) 
    {
        this.result = result;
        // 0x80000000 is the same bit as the Integer.MIN_VALUE used by the other resume holders.
        this.label |= 0x80000000;
        
        return ControllerActivity.updateUserDatabaseVersion(this.activity, this);
    }
}
