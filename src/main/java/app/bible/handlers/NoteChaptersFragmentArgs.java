/*
 * Carries the bookId navigation argument for the note chapters screen. fromBundle reads the int
 * and throws IllegalArgumentException when the key is absent, so there is no default. Equality and
 * hashing use bookId alone.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class NoteChaptersFragmentArgs implements NavArgs {
	public final int bookId;
	
	public NoteChaptersFragmentArgs(int bookId) {
		this.bookId = bookId;
	}
	
	public static final NoteChaptersFragmentArgs fromBundle(Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		bundle.setClassLoader(NoteChaptersFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("bookId")) {
			return new NoteChaptersFragmentArgs(bundle.getInt("bookId"));
		}
		throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return (obj instanceof NoteChaptersFragmentArgs) && this.bookId == ((NoteChaptersFragmentArgs) obj).bookId;
	}
	
	public int hashCode() {
		// The id itself is the hash, so two args with the same bookId always hash alike, matching
		// equals.
		return this.bookId;
	}
	
	public String toString() {
		return "NoteChaptersFragmentArgs(bookId=" + this.bookId + ")";
	}
}
