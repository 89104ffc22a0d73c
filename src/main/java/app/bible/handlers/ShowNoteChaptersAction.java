/*
 * A navigation action to show_note_chapters_fragment that carries bookId. getArguments builds a
 * new Bundle on every call with bookId stored under "bookId". equals and hashCode depend on bookId
 * alone.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenrelix.TigrinyaBible.R;

public final class ShowNoteChaptersAction implements NavDirections {
    public final int bookId;

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key must match the argument name the destination reads, and it is case-sensitive.
        result.putInt("bookId", this.bookId);
        return result;
    }
    @Override
    public int getActionId() {
        return R.id.show_note_chapters_fragment;
    }
    public ShowNoteChaptersAction(int bookId) {
        this.bookId = bookId;
    }

    @Override
    public String toString() {
        return "ShowNoteChaptersFragment(bookId=" + this.bookId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, for example bookId 12 gives 12, which keeps it consistent
        // with equals.
        return this.bookId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShowNoteChaptersAction) {
                ShowNoteChaptersAction that = (ShowNoteChaptersAction)other;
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
