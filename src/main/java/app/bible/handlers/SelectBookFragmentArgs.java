/*
 * Holds the select book screen's single navigation argument, bookId, which fromBundle requires.
 * Instances are equal when their bookId values are equal.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SelectBookFragmentArgs implements NavArgs {
    public final int bookId;

    public SelectBookFragmentArgs(int bookId) {
        this.bookId = bookId;
    }

    public static final SelectBookFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(SelectBookFragmentArgs.class.getClassLoader());
        // The key is checked first because getInt returns 0 for a missing key; a missing bookId
        // throws instead of becoming 0.
        if (bundle.containsKey("bookId")) {
            int bookId = bundle.getInt("bookId");
            return new SelectBookFragmentArgs(bookId);
        } else {
            throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
        }
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectBookFragmentArgs)) return false;
        SelectBookFragmentArgs t = (SelectBookFragmentArgs) other;
        return bookId == t.bookId;
    }

    /**
     * Using bookId as the hash keeps hashCode consistent with equals.
     */
    public final int hashCode() {
        return bookId;
    }

    public final String toString() {
        return "SelectBookFragmentArgs(bookId=" + bookId + ")";
    }
}
