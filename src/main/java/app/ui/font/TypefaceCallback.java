/*
 * Handles font results while cancelled is false. On A or B it casts host to p6.b_2, takes its
 * field a, and calls h(false) on it when j returns true for the typeface. A checks the typeface
 * given at construction, while B checks the one delivered.
 */
package app.ui.font;

import a9.x_2;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public final class TypefaceCallback extends x_2
{
    /**
     * Checked first by both A and B; while it is true, results are ignored.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final CallbackHost host;
    
    public TypefaceCallback(p6.b_2 host, Typeface typeface) 
    {
        this.typeface = typeface;
        this.host = host;
    }

    /** @noinspection unused */
    public interface CallbackHost {}

    @Override
    public final void A(int reason) 
    {
        if (!cancelled) 
        {
            final p6.c pending = ((p6.b_2) host).a;
            if (pending.j(typeface)) 
                pending.h(false);
        }
    }

    @Override
    public final void B(@NonNull Typeface tf, boolean synchronous) 
    { 
        if (!cancelled) 
        {
            final p6.c pending = ((p6.b_2) host).a;
            if (pending.j(tf)) 
                pending.h(false);
        }
    }
}
