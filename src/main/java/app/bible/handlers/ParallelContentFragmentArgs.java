/*
 * Wraps the one required integer argument, verseId, for the parallel content screen. fromBundle
 * rebuilds it from a Bundle, and equals and hashCode compare and hash on verseId only.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class ParallelContentFragmentArgs implements NavArgs {
    public final int verseId;

    public ParallelContentFragmentArgs(int verseId) {
        this.verseId = verseId;
    }

    public static final ParallelContentFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before anything is read, so the bundle unmarshals its values
        // with this class's loader.
        bundle.setClassLoader(ParallelContentFragmentArgs.class.getClassLoader());
        // An absent key throws, because getInt would otherwise quietly return 0 and open verse 0.
        if (!bundle.containsKey("verseId")) {
            throw new IllegalArgumentException("Required argument \"verseId\" is missing and does not have an android:defaultValue");
        } else {
            return new ParallelContentFragmentArgs(bundle.getInt("verseId"));
        }
    }

    @Override
    public String toString() {
        return "ParallelContentFragmentArgs(verseId=" + this.verseId + ')';
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, for example verseId 1234 gives 1234, which keeps it
        // consistent with equals.
        return this.verseId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ParallelContentFragmentArgs) {
                ParallelContentFragmentArgs that = (ParallelContentFragmentArgs)other;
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
