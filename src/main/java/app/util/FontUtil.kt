package app.util

import android.graphics.Typeface

/** The app's one text typeface, set on every Ge'ez and English text view. */
object FontUtil {
    @JvmStatic
    fun getTypeface(): Typeface = Typeface.DEFAULT
    @JvmStatic
    fun appTypeface(): Typeface = getTypeface()
    @JvmStatic
    fun getFont(): Typeface = getTypeface()
    @JvmStatic
    fun typeface(): Typeface = getTypeface()
}
