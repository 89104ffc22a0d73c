/*
 * Looks up attributes in the context's current theme, resolving references because the true
 * argument is passed. It offers three ways to handle a missing attribute: return null, return a
 * given default, or throw.
 */
package app.ui.font;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ThemeAttributes
{
    @Nullable
    public static TypedValue resolveTypedValue(Context context, int i)
    {
        final TypedValue tv = new TypedValue();
        // The boolean from resolveAttribute tells whether the theme holds the attribute; false
        // maps to null.
        return context.getTheme().resolveAttribute(i, tv, true) ? tv : null;
    }

    public static boolean resolveBoolean(Context context, int i, boolean z)
    {
        final TypedValue tv = resolveTypedValue(context, i);
        // Only a value of boolean type counts. An attribute of another type, or a missing one,
        // gives the default z.
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN)
            return tv.data != 0;

        return z;
    }

    @NonNull
    public static TypedValue requireTypedValue(Context context, int i, @NonNull String str)
    {
        final TypedValue tv = resolveTypedValue(context, i);
        if (tv != null)
            return tv;

        // The message names the caller-supplied str and the attribute's resource name.
        // getResourceName throws its own exception if i is not a valid resource id.
        throw new IllegalArgumentException(
                String.format(
                        "%1$s requires a value for the %2$s attribute to be set "
                                + "in your app theme. You can either set the attribute "
                                + "in your theme or update your theme to inherit from "
                                + "Theme.MaterialComponents (or a descendant).",
                        str, context.getResources().getResourceName(i)));
    }
}
