/*
 * Wraps the one required integer argument, bookId, for the chapter selection screen. fromBundle
 * rebuilds it from a Bundle, and equals and hashCode compare and hash on bookId only.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SelectChapterFragmentArgs implements NavArgs {
    public final int bookId;

    public SelectChapterFragmentArgs(int bookId) {
        this.bookId = bookId;
    }

    public static final SelectChapterFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before the bundle is read, so its values unmarshal with this
        // class's loader.
        bundle.setClassLoader(SelectChapterFragmentArgs.class.getClassLoader());
        // An absent key throws, because getInt would otherwise return 0 and hide the missing
        // argument.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
        } else {
            return new SelectChapterFragmentArgs(bundle.getInt("bookId"));
        }
    }

    @Override
    public String toString() {
        return "SelectChapterFragmentArgs(bookId=" + this.bookId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, for example bookId 3 gives 3, which matches equals.
        return this.bookId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectChapterFragmentArgs) {
                SelectChapterFragmentArgs that = (SelectChapterFragmentArgs)other;
                if (this.bookId == that.bookId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
