/*
 * A navigation action to show_select_chapter_fragment that carries bookId. getArguments builds a
 * new Bundle on every call with bookId stored under "bookId". equals and hashCode depend on bookId
 * alone.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenrelix.TigrinyaBible.R;

public final class ShowSelectChapterAction implements NavDirections {
    public final int bookId;

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // "bookId" is the key SelectChapterFragmentArgs.fromBundle requires, and a missing key
        // makes it throw IllegalArgumentException.
        result.putInt("bookId", this.bookId);
        return result;
    }
    @Override
    public int getActionId() {
        return R.id.show_select_chapter_fragment;
    }
    public ShowSelectChapterAction(int bookId) {
        this.bookId = bookId;
    }

    @Override
    public String toString() {
        return "ShowSelectChapterFragment(bookId=" + this.bookId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, for example bookId 7 gives 7, which matches equals.
        return this.bookId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShowSelectChapterAction) {
                ShowSelectChapterAction that = (ShowSelectChapterAction)other;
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
