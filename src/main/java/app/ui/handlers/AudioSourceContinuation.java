/*
 * Holds the resume state for MainViewModel.audioSource. q stores the resume value in result, sets
 * the sign bit of label, and calls audioSource again with this same object.
 */
package app.ui.handlers;

import com.fenrelix.Bible.MainViewModel;

public final class AudioSourceContinuation extends i8.c
{
    public final MainViewModel viewModel;

    public AudioSourceContinuation(MainViewModel viewModel, g8.d_2<? super AudioSourceContinuation> continuation)
    {
        super((g8.d_2) continuation);
        this.viewModel = viewModel;
    }

    public Object result;
    public int label;
    
    @Override
    public final Object q(Object obj) 
    {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        
        return MainViewModel.audioSource(this.viewModel, this);
    }
}
