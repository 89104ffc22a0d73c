package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.core.view.MenuProvider;

import com.fenrelix.Bible.Fragments.WebViewFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.TigrinyaBible.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewMenuProvider implements MenuProvider {
	
	public final WebViewFragment fragment;
	
	public WebViewMenuProvider(WebViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
		menu.clear();
		int menuResId = R.menu.web_view_menu;
		menuInflater.inflate(menuResId, menu);
		MenuItem menuItem = menu.findItem(R.id.web_view_help);
		menuItem.setTitle(Intrinsics.areEqual(fragment.getInfoType(), "about") ? "Help" : "About");
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		Intrinsics.checkNotNullParameter(menuItem, "menuItem");
		
		if (menuItem.getItemId() == R.id.web_view_help) {
			// The title doubles as the page key: "Help" becomes infoType "help" and htmlFile
			// "help.html", so the titles must keep matching the asset names.
			String newInfoType = String.valueOf(menuItem.getTitle()).toLowerCase(Locale.ROOT);
			Intrinsics.checkNotNullExpressionValue(newInfoType, "this as java.lang.String).toLowerCase(Locale.ROOT)");
			
			// Update infoType and menuItem's title
			fragment.setInfoType(newInfoType);
			fragment.setHtmlFile(fragment.getInfoType() + ".html");
			menuItem.setTitle(Intrinsics.areEqual(fragment.getInfoType(), "about") ? "Help" : "About");
			
			// Update title dynamically
			String title = Intrinsics.areEqual(fragment.getInfoType(), "about") ? fragment.getString(R.string.menu_about) : "Help";
			Intrinsics.checkNotNullExpressionValue(title, "if (infoType == \"about\")\u2026\t} else {\n\t\t\t\t\"Help\"\n\t\t\t}");
			String toolbarTitle = "BibleReader: " + title;
			// getActivity returns null when the fragment is detached; the toolbar update is then
			// skipped, but the page is still loaded below.
			MainActivity activity = (MainActivity) fragment.getActivity();
			if (activity != null) {
				if (toolbarTitle != null) {
					activity.getAppToolbar().setTitle(toolbarTitle);
				}
				activity.getAppToolbar().setSubtitle("Sample Fellowship");
			}
			
			// Load the corresponding HTML file
			String htmlFile = fragment.getHtmlFile();
			String htmlData = fragment.loadAsset("html/" + htmlFile);
			// When loadAsset returns null, the WebView keeps its old page, although infoType,
			// htmlFile and the title have already changed.
			if (htmlData!= null) {
				WebView webView = fragment.webView;
				// The asset base URL lets relative links and images in the HTML resolve against
				// the app's assets folder.
				webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);
				
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onPrepareMenu(Menu menu) {
		// No action needed
	}
	
	@Override
	public void onMenuClosed(Menu menu) {
		// No action needed
	}
}
