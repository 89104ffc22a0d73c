/*
 * Reads a text-appearance style into fields and applies them to a TextPaint: size, color, shadow,
 * letter spacing and typeface. The constructor reads two attribute arrays and recycles each one.
 * Typeface selection relies on shared state: typeface holds the current choice, and fontLoaded
 * marks that a load attempt has ended, so later calls reuse the result. applyFontToPaint is the
 * entry point. A preloaded font resource is applied at once. Otherwise a generic family is applied
 * now and fetchFont requests the resource, handing the result to a TextAppearanceCallback that
 * reapplies it to the same paint.
 */
package app.ui.font;

import a1.g_2;

import a9.j_2;
import a9.x_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reads text appearance attributes and applies them to a {@link TextPaint}.
 *
 * <p>Any failure while loading the font results in a fallback font being used.
 */
@SuppressWarnings("unused")
public final class TextAppearance
{
    public ColorStateList textColor;
    public float textSize;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public final int textStyle;

    /**
     * Generic family code, mapped in applyFontFamily: 1 is sans serif, 2 is serif, 3 is monospace,
     * and any other value gives the default typeface.
     */
    public final int fontFamily;
    /**
     * Set true once a load attempt has finished, whether or not it produced a typeface. After
     * that, loadTypeface returns the cached value and fetchFont reports at once.
     */
    public boolean fontLoaded = false;
    
    public final int fontResId;
    public final String fontFamilyName;

    /**
     * Current typeface. It is null until loadTypeface, applyFontFamily or the fetch handler sets
     * it.
     */
    public Typeface typeface;
    
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    /**
     * Loads the text appearance from the {@code textAppearance} style.
     */
    public TextAppearance(Context context, int i)
    {
        // The integer indices read below are positions within the j_2.S attribute array obtained
        // here, not resource ids.
        final TypedArray textAppearance =
                context.obtainStyledAttributes(i, j_2.S);
        
        // Read color, shadow, and font family attributes.
        this.textSize = textAppearance.getDimension(0, 0.0f);
        this.textColor = AttributeResolver.getColorStateList(context, textAppearance, 3);
        AttributeResolver.getColorStateList(context, textAppearance, 4);
        AttributeResolver.getColorStateList(context, textAppearance, 5);
        this.textStyle = textAppearance.getInt(2, 0);
        
        // Defaults to 1, sans serif, when the style sets no family.
        this.fontFamily = textAppearance.getInt(1, 1);
        
        // Index 12 is preferred, and index 10 is read only when 12 has no value. Both the resource
        // id and the name come from the chosen index, so a name is still available for
        // Typeface.create when the value is not a resource.
        int id = 12;
        if (!(textAppearance.hasValue(id))) 
            id = 10;
        
        this.fontResId = textAppearance.getResourceId(id, 0);
        this.fontFamilyName = textAppearance.getString(id);
        textAppearance.getBoolean(14, false);
        this.shadowColor = AttributeResolver.getColorStateList(context, textAppearance, 6);
        this.shadowDx = textAppearance.getFloat(7, 0.0f);
        this.shadowDy = textAppearance.getFloat(8, 0.0f);
        this.shadowRadius = textAppearance.getFloat(9, 0.0f);
        // Recycled before the second array is obtained, so the first array must not be read after
        // this point.
        textAppearance.recycle();
        
        final TypedArray typedArray2 = context.obtainStyledAttributes(i, j_2.I);
        // Separates an unset value from an explicit 0, so applyTypefaceToPaint changes the paint's
        // spacing only when the style sets one.
        this.hasLetterSpacing = typedArray2.hasValue(0);
        this.letterSpacing = typedArray2.getFloat(0, 0.0f);
        typedArray2.recycle();
    }

    /**
     * Falls back to the named font family, or else to a generic family, in the text style.
     */
    public final void applyFontFamily()  
    {
        // A typeface that is already set is kept; the family name is tried only while nothing is
        // set.
        if (this.typeface == null && this.fontFamilyName != null) 
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);

        // If the typeface is still null, because there is no name or create gave none, a generic
        // family is chosen from fontFamily and then restyled with textStyle.
        if (this.typeface == null) 
        {
            switch (this.fontFamily) 
            {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }

            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    // Result can be null
    @Nullable
    public final Typeface loadTypeface(Context context) 
    {
        // After the first completed attempt, the cached typeface is returned without touching
        // resources again.
        if (this.fontLoaded) 
            return this.typeface;
        
        if (!context.isRestricted())
        {
            try
            {
                this.typeface = context.isRestricted()
                        ? null
                        : g_2.b(context, this.fontResId, new TypedValue(), 0, null, false, false);
                // A loaded font is restyled with textStyle so that the style's bold or italic
                // setting applies to it.
                if (this.typeface != null)
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
            }
            catch (UnsupportedOperationException | Resources.NotFoundException ignored) {}
            catch (Exception e)
            {
                // Other failures are logged. In both failure cases the method still continues to
                // applyFontFamily, so a fallback typeface is set.
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }

        applyFontFamily();
        // Marked loaded even when the resource failed, so later calls return the fallback instead
        // of retrying.
        this.fontLoaded = true;
        
        return this.typeface;
    }
    
    // True if the typeface is preloaded.
    public final boolean isFontResourceAvailable(Context context)
    {
        Typeface font = null;
        // A fontResId of 0 fails the check without a lookup. The call differs from the one in
        // loadTypeface only in its final argument, which is true here.
        if (this.fontResId != 0 && !context.isRestricted())
            font = g_2.b(context, this.fontResId, new TypedValue(), 0, null, false, true);
        return font != null;
    }

    public final void fetchFont(Context context, final x_2 callback)
    {
        // A preloaded font is loaded synchronously. Otherwise a fallback typeface is set first, so
        // there is something to draw with while the fetch runs.
        if (isFontResourceAvailable(context)) 
            loadTypeface(context);
        else 
            applyFontFamily();

        // Without a font resource there is nothing to fetch.
        if (this.fontResId == 0) 
            this.fontLoaded = true;
        
        // Covers both a completed synchronous load and the case with no font resource; the
        // typeface is handed to callback.B with the flag true.
        if (this.fontLoaded) 
        {
            callback.B(this.typeface, true);
            return;
        }

        try
        {
            // Both methods set fontLoaded first. c passes its integer code on to callback.A. d
            // restyles the received typeface with textStyle, stores it, and passes it to
            // callback.B with the flag false.
            final g_2.e_2 fontCallback = new g_2.e_2()
            {
                @Override
                public final void c(int i)
                {
                    TextAppearance.this.fontLoaded = true;
                    callback.A(i);
                }

                @Override
                public final void d(@NonNull Typeface typeface)
                {
                    TextAppearance.this.typeface = Typeface.create(typeface, TextAppearance.this.textStyle);
                    TextAppearance.this.fontLoaded = true;
                    callback.B(TextAppearance.this.typeface, false);
                }
            };

            // A restricted context makes no lookup; fontCallback.a is called with -4 instead.
            if (context.isRestricted())
                fontCallback.a(-4);
            else
                g_2.b(context, this.fontResId, new TypedValue(), 0, fontCallback, false, false);
        }
        catch (Resources.NotFoundException ignored)
        {
            // A missing resource ends loading and passes code 1 to callback.A.
            this.fontLoaded = true;
            callback.A(1);
        } 
        catch (Exception e)
        {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            // Any other exception is logged, ends loading, and passes code -3 to callback.A.
            this.fontLoaded = true;
            callback.A(-3);
        }
    }

    public final void applyColorAndShadow(Context context, TextPaint paint, x_2 callback) 
    {
        // Typeface, size and letter spacing are set by applyFontToPaint before the color and
        // shadow are set.
        applyFontToPaint(context, paint, callback);
        
        final ColorStateList colorStateList = this.textColor;
        // The color is chosen for the paint's drawableState and falls back to the list's default
        // color. With no textColor, the fixed value -16777216 is used.
        paint.setColor(colorStateList != null ? colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        
        float f = this.shadowRadius;
        float f2 = this.shadowDx;
        float f3 = this.shadowDy;
        ColorStateList colorStateList3 = this.shadowColor;
        // The shadow color also follows drawableState. Without a shadow color, 0 is passed as the
        // color.
        paint.setShadowLayer(f, f2, f3, colorStateList3 != null ? colorStateList3.getColorForState(paint.drawableState, colorStateList3.getDefaultColor()) : 0);
    }

    public final void applyFontToPaint(Context context, TextPaint paint, x_2 callback) 
    {
        if (isFontResourceAvailable(context)) 
        {
            // The preloaded path loads the font and applies it synchronously, with no fetch.
            applyTypefaceToPaint(context, paint, loadTypeface(context));
            return;
        }
        
        applyFontFamily();
        applyTypefaceToPaint(context, paint, this.typeface);
        // The paint gets the fallback typeface now. If fetchFont later delivers a typeface, the
        // wrapper reapplies it to this same paint.
        fetchFont(context, new TextAppearanceCallback(this, context, paint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) 
    {
        final Configuration configuration = context.getResources().getConfiguration();
        // A non-null typeface from ConfigurationTypefaces.resolve replaces the one passed in.
        final Typeface tf = ConfigurationTypefaces.resolve(configuration, typeface);
        if (tf != null)
            typeface = tf;

        paint.setTypeface(typeface);
        // Only the style bits the typeface lacks are faked. For example, textStyle 3 with a
        // typeface of style 1 gives 3 & ~1 = 2, so there is no fake bold but a skew of -0.25.
        final int style = this.textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((style & 1) != 0);
        paint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(this.textSize);
        if (!this.hasLetterSpacing) 
            return;
        
        paint.setLetterSpacing(this.letterSpacing);
    }
}
