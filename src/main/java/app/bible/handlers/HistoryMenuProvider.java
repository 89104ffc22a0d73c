/*
 * Supplies the history screen's options menu and turns its clear-list item into a confirmation
 * dialog. onCreateMenu replaces any existing items with clear_list_menu. onMenuItemSelected
 * returns true only for menu_clear_list, after showing an alert whose YES button runs
 * ClearHistoryOrNotesListener with type 0, the history-deleting branch.
 */
package app.bible.handlers;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.HistoryFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryMenuProvider implements MenuProvider {
	
	public final HistoryFragment fragment;
	
	public HistoryMenuProvider(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	
	}
	
	
	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		int themeResId;
		Intrinsics.checkNotNullParameter(menuItem, "menuItem");
		if (menuItem.getItemId() == R.id.menu_clear_list) {
			
			HistoryFragment historyFragment = this.fragment;
			Context requireContext = historyFragment.requireContext();
			themeResId = R.style.AlertDialogTheme;
			AlertDialog.Builder builder = new AlertDialog.Builder(
				requireContext, themeResId);
			builder.setTitle(R.string.clear_history_head);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.clear_history_desc);
			ClearHistoryOrNotesListener yesListener =
				new ClearHistoryOrNotesListener(0,
					historyFragment);
			// Only a positive button is set, so closing the dialog any other way deletes nothing.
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
		// Clearing first keeps repeated onCreateMenu calls from stacking duplicate items.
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
