/*
 * Runs one of two MainFragment actions on a click, chosen by the action code given at
 * construction: 0 moves to the previous chapter, and every other value dismisses the bookmarks
 * popup.
 */
package app.bible.handlers;

import android.view.View;

import com.fenrelix.Bible.Fragments.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainActionClickListener implements View.OnClickListener {
	
	public final int action;
	public final MainFragment fragment;
	
	public MainActionClickListener(MainFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		MainFragment fragment = this.fragment;
		switch (action) {
			case 0:
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				fragment.goToPreviousChapter();
				return;
			default:
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				fragment.dismissBookmarksPopup();
				return;
		}
	}
}
