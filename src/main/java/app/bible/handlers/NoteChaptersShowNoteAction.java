/*
 * Opens the note view for a chosen chapter note. Invoked with a ChapterNotes, it copies the note's
 * bookId and chapterId into a Bundle, sets showBooks to false and navigates to
 * show_note_view_fragment without options. An IllegalArgumentException from navigation, such as a
 * destination not reachable from the current screen, is swallowed.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.preferences.ChapterNotes;

import com.fenrelix.Bible.Fragments.NoteChaptersFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteChaptersShowNoteAction extends Lambda implements Function1 {
	
	public final NoteChaptersFragment fragment;
	
	@Override
	public final Object invoke(Object obj) {
		// A non-ChapterNotes argument fails this cast, and a null one fails the check below with
		// an exception naming "note".
		ChapterNotes chapterNotes = (ChapterNotes) obj;
		Intrinsics.checkNotNullParameter(chapterNotes, "note");
		
		NoteChaptersFragment fragment = this.fragment;
		fragment.getClass();
		try {
			int bookId = chapterNotes.bookId;
			int chapterId = chapterNotes.chapterId;
			NavController navController =
				NavHostFragment.findNavController(fragment);
			Bundle bundle = new Bundle();
			bundle.putInt("bookId", bookId);
			bundle.putInt("chapterId", chapterId);
			bundle.putBoolean("showBooks", false);
			navController.navigate(R.id.show_note_view_fragment, bundle, null);
		} catch (IllegalArgumentException e) {
			
		}
		return Unit.INSTANCE;
	}
	
	public NoteChaptersShowNoteAction(NoteChaptersFragment noteChaptersFragment) {
		super(1);
		this.fragment = noteChaptersFragment;
	}
}
