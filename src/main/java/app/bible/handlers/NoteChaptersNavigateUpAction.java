/*
 * Navigates one level up from a NoteChaptersFragment when invoked and returns Unit. An
 * IllegalArgumentException during lookup or navigation is caught and ignored, making the call a
 * no-op; other exceptions propagate.
 */
package app.bible.handlers;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.NoteChaptersFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteChaptersNavigateUpAction extends Lambda implements Function0 {
	
	public final NoteChaptersFragment fragment;
	
	@Override
	public final Object invoke() {
		NoteChaptersFragment fragment = this.fragment;
		// Throws NullPointerException here if the fragment is null, before any navigation is
		// tried.
		fragment.getClass();
		try {
			NavController navController = NavHostFragment.findNavController(fragment);
			navController.navigateUp();
		} catch (IllegalArgumentException e) {

		}
		return Unit.INSTANCE;
	}
	
	public NoteChaptersNavigateUpAction(NoteChaptersFragment noteChaptersFragment) {
		super(0);
		this.fragment = noteChaptersFragment;
	}
}
