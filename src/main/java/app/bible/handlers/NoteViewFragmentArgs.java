/*
 * Holds the navigation arguments of the note view screen and rebuilds them from a Bundle.
 * fromBundle requires bookId and chapterId and defaults showBooks to true. equals, hashCode and
 * toString all cover the three fields, so instances with equal values compare equal.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class NoteViewFragmentArgs implements NavArgs {
    public final int bookId;

    public final int chapterId;

    public final boolean showBooks;

    public NoteViewFragmentArgs(int bookId, int chapterId, boolean showBooks) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.showBooks = showBooks;
    }

    public static final NoteViewFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader the bundle uses when it unparcels its contents.
        bundle.setClassLoader(NoteViewFragmentArgs.class.getClassLoader());
        // Presence is checked first because getInt returns 0 for a missing key, which could not be
        // told apart from a real 0.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
        }
        int bookId = bundle.getInt("bookId");
        if (!bundle.containsKey("chapterId")) {
            throw new IllegalArgumentException("Required argument \"chapterId\" is missing and does not have an android:defaultValue");
        }
        int chapterId = bundle.getInt("chapterId");
        // A missing showBooks key gives true; a present key is read as stored.
        boolean showBooks = bundle.containsKey("showBooks") ? bundle.getBoolean("showBooks") : true;
        return new NoteViewFragmentArgs(bookId, chapterId, showBooks);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NoteViewFragmentArgs)) return false;
        NoteViewFragmentArgs t = (NoteViewFragmentArgs) other;
        if (this.bookId != t.bookId) return false;
        if (chapterId != t.chapterId) return false;
        else return showBooks == t.showBooks;
    }

    @Override
    public final int hashCode() {
        // Example: bookId 2, chapterId 5, showBooks true gives 2*31+5 = 67, then 67*31+1 = 2078.
        int result = (this.bookId) * 31 + (this.chapterId);
        return result * 31 + (this.showBooks ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "NoteViewFragmentArgs(bookId=" + bookId + ", chapterId=" + chapterId + ", showBooks=" + showBooks + ")";
    }
}
