/*
 * Wraps the one required integer argument, bookId, for the bookmark chapters screen. fromBundle
 * rebuilds it from a Bundle, and equals and hashCode give it value semantics, so two instances
 * with the same bookId compare equal and hash alike.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class BookmarkChaptersFragmentArgs implements NavArgs {
    public final int bookId;

    public BookmarkChaptersFragmentArgs(int bookId) {
        this.bookId = bookId;
    }

    public static final BookmarkChaptersFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any value is read, so the bundle unmarshals its contents
        // with this class's loader.
        bundle.setClassLoader(BookmarkChaptersFragmentArgs.class.getClassLoader());
        // A missing key throws instead of falling back, because Bundle.getInt alone would return 0
        // for an absent key and hide the error.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
        } else {
            return new BookmarkChaptersFragmentArgs(bundle.getInt("bookId"));
        }
    }

    @Override
    public String toString() {
        return "BookmarkChaptersFragmentArgs(bookId=" + this.bookId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself: bookId 40 hashes to 40. This agrees with equals, which
        // compares bookId alone.
        return this.bookId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BookmarkChaptersFragmentArgs) {
                BookmarkChaptersFragmentArgs that = (BookmarkChaptersFragmentArgs)other;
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
