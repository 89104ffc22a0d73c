/*
 * Wraps two required integer arguments, bookId and chapterId, for the verse selection screen.
 * fromBundle rebuilds both from a Bundle and throws if either key is missing. equals and hashCode
 * treat two instances as equal only when both fields match.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SelectVerseFragmentArgs implements NavArgs {
    public final int bookId;
    public final int chapterId;

    public SelectVerseFragmentArgs(int bookId, int chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public static final SelectVerseFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before anything is read, so the bundle unmarshals with this
        // class's loader.
        bundle.setClassLoader(SelectVerseFragmentArgs.class.getClassLoader());
        // bookId is checked before chapterId, so a bundle missing both keys reports bookId. The
        // checks are needed because getInt returns 0 for an absent key.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
        } else {
            int bookId = bundle.getInt("bookId");
            if (!bundle.containsKey("chapterId")) {
                throw new IllegalArgumentException("Required argument \"chapterId\" is missing and does not have an android:defaultValue");
            } else {
                return new SelectVerseFragmentArgs(bookId, bundle.getInt("chapterId"));
            }
        }
    }

    @Override
    public String toString() {
        return "SelectVerseFragmentArgs(bookId=" + this.bookId + ", chapterId=" + this.chapterId + ')';
    }

    @Override
    public int hashCode() {
        // Example: bookId 2 and chapterId 5 hash to 2 * 31 + 5 = 67. Large values overflow and
        // wrap, which affects only the hash.
        return this.bookId * 31 + this.chapterId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectVerseFragmentArgs) {
                SelectVerseFragmentArgs that = (SelectVerseFragmentArgs)other;
                // Both fields must match; the same book with a different chapter is not equal.
                if (this.bookId == that.bookId && this.chapterId == that.chapterId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
