/*
 * Wraps another x_2 so that a typeface delivered through B is first applied to the stored paint by
 * the owning TextAppearance, then forwarded with the same flag. A just forwards its code.
 */
package app.ui.font;

import a9.x_2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public final class TextAppearanceCallback extends x_2
{
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final x_2 callback;
    
    public TextAppearanceCallback(TextAppearance appearance, Context context, TextPaint paint, x_2 callback)
    {
        super();
        
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void A(int reason) 
    {
        this.callback.A(reason);
    }

    @Override
    public final void B(@NonNull Typeface tf, boolean synchronous)
    {
        // Applied before forwarding, so the wrapped callback sees the paint already updated.
        this.appearance.applyTypefaceToPaint(this.context, this.paint, tf);
        this.callback.B(tf, synchronous);
    }
}
