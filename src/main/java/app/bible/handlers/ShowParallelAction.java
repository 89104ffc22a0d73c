/*
 * A navigation action to show_parallel_fragment that carries verseId. getArguments builds a new
 * Bundle on every call with verseId stored under "verseId". equals and hashCode depend on verseId
 * alone.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenrelix.TigrinyaBible.R;

public final class ShowParallelAction implements NavDirections {
    public final int verseId;

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // "verseId" is the key ParallelContentFragmentArgs.fromBundle requires, and it throws when
        // the key is absent.
        result.putInt("verseId", this.verseId);
        return result;
    }
    @Override
    public int getActionId() {
        return R.id.show_parallel_fragment;
    }
    public ShowParallelAction(int verseId) {
        this.verseId = verseId;
    }

    @Override
    public String toString() {
        return "ShowParallelFragment(verseId=" + this.verseId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, for example verseId 500 gives 500, which agrees with equals.
        return this.verseId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShowParallelAction) {
                ShowParallelAction that = (ShowParallelAction)other;
                if (this.verseId == that.verseId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
