/*
 * Resolves color state lists and drawables from a styled attribute array. Each method first tries
 * the resource that the attribute refers to. It falls back to the array's own value when there is
 * no reference or when the lookup gives null. The two color methods take the same three steps, one
 * for a plain TypedArray and one for a TintTypedArray. isLargeFontScale only reads the
 * configuration's font scale.
 */
package app.ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

/**
 * Helpers for reading colors and drawables from styled attributes, preferring the referenced resources.
 */
public final class AttributeResolver
{
    /** @noinspection unused*/
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int textColorHintId)
    {
        // With no value there is no resource id to follow, so the array's own result is returned
        // directly.
        if (!typedArray.hasValue(textColorHintId))
            return typedArray.getColorStateList(textColorHintId); 
        
        final int hintResourceId = typedArray.getResourceId(textColorHintId, 0);
        // A zero id means the value is inline, such as a literal color, rather than a reference to
        // a resource.
        if (hintResourceId == 0) 
            return typedArray.getColorStateList(textColorHintId); 
        
        final ColorStateList colorStateList = z0.a_2.b(context, hintResourceId);
        // A null from the reference lookup falls back to the array's own reading of the same
        // index.
        return (colorStateList != null ? colorStateList : typedArray.getColorStateList(textColorHintId));
    }

    // This has been implemented so that it takes a TintTypedArray As a parameter
    public static ColorStateList getCompatColorStateList(Context context, TintTypedArray typedArray, int textColorHintId)
    {
        // Same three steps as getColorStateList, applied to a TintTypedArray.
        if (!typedArray.hasValue(textColorHintId))
            return typedArray.getColorStateList(textColorHintId);

        int hintResourceId = typedArray.getResourceId(textColorHintId, 0);
        if (hintResourceId == 0)
            return typedArray.getColorStateList(textColorHintId);

        ColorStateList colorStateList = z0.a_2.b(context, hintResourceId);
        return colorStateList != null ? colorStateList : typedArray.getColorStateList(textColorHintId);
    }

    /**
     * @noinspection unused,StatementWithEmptyBody
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int drawableResourceId)
    {
        if (!typedArray.hasValue(drawableResourceId)) 
        {
            // Do nothing
        }
        else 
        {
            final int resourceId = typedArray.getResourceId(drawableResourceId, 0);
            
            // Only a nonzero reference is resolved, and a drawable from it wins. In every other
            // case, including an attribute with no value, the result comes from the array's
            // getDrawable.
            if (resourceId != 0) 
            {
                final Drawable drawable = e.a_2.a(context, resourceId);
                if (drawable != null)
                    return drawable;
            }
        }

        return typedArray.getDrawable(drawableResourceId);
    }

    /** @noinspection RedundantIfStatement*/
    public static boolean isLargeFontScale(Context context) 
    {
        final float fontScale = context.getResources().getConfiguration().fontScale;
        // The threshold is inclusive: a font scale of exactly 1.3 counts as large, while 1.29 does
        // not.
        if (fontScale >= 1.3f) 
            return true;
        
        return false;
    }
}
