/*
 * Holds five audio settings as one immutable value: a source number, a path string, and flags for
 * auto-play and two permissions. Equality, hashing and the text form read every field, so two
 * instances built from the same values compare equal and hash alike.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPreferences {
    public final int audioSource;
    public final String audioPath;
    public final boolean autoPlay;
    public final boolean obbPermission;
    public final boolean zipPermissions;

    /**
     * audioPath must not be null, and the check throws before any field is set.
     */
    public AudioPreferences(int audioSource, String audioPath, boolean autoPlay, boolean obbPermission, boolean zipPermissions) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        this.audioSource = audioSource;
        this.audioPath = audioPath;
        this.autoPlay = autoPlay;
        this.obbPermission = obbPermission;
        this.zipPermissions = zipPermissions;
    }

    /**
     * Returns autoPlay; no other field has a getter.
     */
    public final boolean getAutoPlayAudio() { return this.autoPlay; }

    /**
     * Defaults are source 0, an empty path and all three flags false.
     */
    public AudioPreferences() {
        this(0, "", false, false, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioPreferences)) {
            return false;
        }
        AudioPreferences audioPreferences = (AudioPreferences) other;
        if (this.audioSource != audioPreferences.audioSource) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audioPath, audioPreferences.audioPath)) {
            return false;
        }
        if (this.autoPlay != audioPreferences.autoPlay) {
            return false;
        }
        if (this.obbPermission != audioPreferences.obbPermission) {
            return false;
        }
        if (this.zipPermissions != audioPreferences.zipPermissions) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order equals checks them, with each boolean
        // adding 1 when true and 0 when false; int overflow simply wraps.
        int result = this.audioSource * 31;
        int result2 = (result + this.audioPath.hashCode()) * 31;
        int result3 = this.autoPlay ? 1 : 0;
        int result4 = (result2 + result3) * 31;
        int result5 = (result4 + (this.obbPermission ? 1 : 0)) * 31;
        return result5 + (this.zipPermissions ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "AudioPreferences(audioSource=" + this.audioSource + ", audioPath=" + this.audioPath + ", autoPlay=" + this.autoPlay + ", obbPermission=" + this.obbPermission + ", zipPermissions=" + this.zipPermissions + ")";
    }
}
