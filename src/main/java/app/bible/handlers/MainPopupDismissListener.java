/*
 * Forwards a popup's dismissal to MainFragment.dismissBookmarksPopup, so that logic runs whenever
 * the PopupWindow this listener is registered on closes.
 */
package app.bible.handlers;

import android.widget.PopupWindow;

import com.fenrelix.Bible.Fragments.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainPopupDismissListener implements PopupWindow.OnDismissListener {
	
	public final MainFragment fragment;
	
	@Override
	public final void onDismiss() {
		MainFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		fragment.dismissBookmarksPopup();
	}
	
	public MainPopupDismissListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}
}
