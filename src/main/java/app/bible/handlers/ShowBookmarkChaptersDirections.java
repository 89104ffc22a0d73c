/*
 * Describes navigation to the bookmark chapters screen, carrying bookId in the argument bundle and
 * comparing instances by bookId.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenrelix.TigrinyaBible.R;

public final class ShowBookmarkChaptersDirections implements NavDirections {
    public final int bookId;

    public ShowBookmarkChaptersDirections(int bookId) {
        this.bookId = bookId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The destination reads this key; under any other key it would find its required argument
        // missing.
        result.putInt("bookId", this.bookId);
        return result;
    }

    @Override
    public final int getActionId() {
        // The navigation controller resolves this action from the current destination and throws
        // IllegalArgumentException if it cannot, which is the exception the callers ignore.
        return R.id.show_bookmark_chapters_fragment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowBookmarkChaptersDirections)) return false;
        ShowBookmarkChaptersDirections t = (ShowBookmarkChaptersDirections) other;
        return bookId == t.bookId;
    }

    @Override
    public final int hashCode() {
        return bookId;
    }

    @Override
    public final String toString() {
        return "ShowBookmarkChaptersFragment(bookId=" + bookId + ")";
    }
}
