/*
 * Handles a MainFragment click by action code. Code 0 moves to the next chapter. Any other value
 * first tries to finish the action mode, and only when finishActionMode returns false asks the
 * view model to switch the Bible version.
 */
package app.bible.handlers;

import android.view.View;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationClickListener implements View.OnClickListener {
	
	public final int action;
	public final MainFragment fragment;
	public MainNavigationClickListener(MainFragment mainFragment, int action) {
		this.action = action;
		this.fragment = mainFragment;
	}
	
	@Override
	public final void onClick(View view) {
		MainFragment fragment = this.fragment;
		int newVersion = 2;
		switch (action) {
			case 0:
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				fragment.goToNextChapter();
				return;
			default:
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				// A true result ends the click here without changing the version.
				if (!fragment.finishActionMode()) {
					BibleApp.utils.getClass();
					int toKjv = 1;
					// Passes 4 when bibleVersion is 2, otherwise 2.
					if (BibleApp.bibleVersion != 2) {
						toKjv = 0;
					}
					MainViewModel viewModel = fragment.getViewModel();
					if (toKjv != 0) {
						newVersion = 4;
					}
					viewModel.onBibleVersionChanged(newVersion);
					return;
				}
				return;
		}
	}
}
