/*
 * Supplies the note chapters screen's options menu, using the same clear_list_menu as the history
 * screen. Selecting menu_clear_list shows a warning dialog built with AlertDialogTheme and the
 * note-clearing strings. Its YES button runs ClearBookmarksNotesOrFilesListener with type 1 on
 * this fragment. The method returns true for that item and false for every other, leaving those
 * items to other handlers.
 */
package app.bible.handlers;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.NoteChaptersFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoteChaptersMenuProvider implements MenuProvider {
	
	public final NoteChaptersFragment fragment;
	public NoteChaptersMenuProvider(NoteChaptersFragment noteChaptersFragment) {
		this.fragment = noteChaptersFragment;
	
	}
	
	
	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		int themeResId;
		Intrinsics.checkNotNullParameter(menuItem, "menuItem");
		if (menuItem.getItemId() == R.id.menu_clear_list) {
			
			NoteChaptersFragment fragment = this.fragment;
			Context requireContext = fragment.requireContext();
			themeResId = R.style.AlertDialogTheme;
			AlertDialog.Builder builder = new AlertDialog.Builder(
				requireContext, themeResId);
			builder.setTitle(R.string.clear_notes_head);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.clear_notes_book_desc);
			
			ClearBookmarksNotesOrFilesListener yesListener =
				new ClearBookmarksNotesOrFilesListener(1,
					fragment);
			// With no negative button, dismissing the dialog any other way leaves the notes
			// untouched.
			builder.setPositiveButton("YES", yesListener);
			builder.create();
			builder.show();
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
		// Removing prior items first stops each onCreateMenu call from adding a second copy.
		menu.clear();
		int menuResId = R.menu.clear_list_menu;
		menuInflater.inflate(menuResId, menu);
	}
	
	@Override
	public void onPrepareMenu(Menu menu) {
	
	}
	
	@Override
	public void onMenuClosed(Menu menu) {
	
	}
	
}
