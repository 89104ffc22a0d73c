/*
 * Shows an HTML page in a WebView, chosen by two navigation arguments: the info type sets the
 * toolbar title and decides how the page is loaded, and the file names the page. onCreateView
 * fills the binding, then onViewCreated reads the arguments into fields, configures the WebView
 * with its two nested clients and loads the page. The clients keep followed links inside the same
 * WebView and turn JavaScript alerts into app dialogs.
 */
package com.fenrelix.Bible.Fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.TigrinyaBible.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.fenrelix.TigrinyaBible.databinding.FragmentWebviewBinding;

import app.bible.handlers.ClearBookBookmarksOrJsAlertListener;
import app.bible.handlers.WebViewFragmentArgs;
import app.bible.handlers.WebViewMenuProvider;

/**
 * WebViewFragment
 *
 */
public final class WebViewFragment extends Fragment {

	/**
	 * Set in onCreateView and cleared in onDestroyView; onViewCreated throws if it is null, so it
	 * is valid only while the view exists.
	 */
	public FragmentWebviewBinding binding;

	public WebView webView;
	public String htmlFile;
	public String infoType;
	/**
	 * Parses the navigation arguments from the bundle given by WebViewArgumentsProducer on first
	 * getValue, so reading it before the fragment has arguments throws.
	 */
	public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(WebViewFragmentArgs.class), new WebViewArgumentsProducer(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		View view = inflater.inflate(R.layout.fragment_webview, container, false);

		// The layout must contain the web view with this id; otherwise inflation fails here with
		// the resource name in the message.
		WebView webViewContent = ViewBindings.findChildViewById(view, R.id.webview_content);
		if (webViewContent == null) {
			String resourceName = view.getResources().getResourceName(R.id.webview_content);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		ConstraintLayout root = (ConstraintLayout) view;
		binding = new FragmentWebviewBinding(root, webViewContent, 3);
		switch (3) {
			default:
				Intrinsics.checkNotNullExpressionValue(root, "binding.root");
				return root;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets the destroyed view hierarchy be released while the fragment itself stays alive, as
		// on the back stack.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity mainActivity = (MainActivity) getActivity();
		// Runs on every resume, so the drawer state is set again whenever this page returns; a
		// detached fragment skips it.
		if (mainActivity != null) {
			mainActivity.setDrawerState(false, false);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		FragmentWebviewBinding binding = this.binding;
		if (binding == null) {
			throw new IllegalStateException(("Null Binding").toString());
		}

		WebView webViewContent = binding.webviewContent;
		Intrinsics.checkNotNullExpressionValue(webViewContent, "binding.webviewContent");
		webView = webViewContent;
		// Both arguments are copied into fields because getInfoType and the accessors below read
		// them later.
		String htmlFile = ((WebViewFragmentArgs) navArgs.getValue()).htmlFile;
		Intrinsics.checkNotNullParameter(htmlFile, "<set-?>");
		this.htmlFile = htmlFile;
		String infoType = ((WebViewFragmentArgs) navArgs.getValue()).infoType;
		Intrinsics.checkNotNullParameter(infoType, "<set-?>");
		this.infoType = infoType;

		String type = getInfoType();
		String title;
		// The hash only picks a branch and the equals check confirms the exact string, so an
		// unknown type, or one that merely shares a hash, keeps the title Help.
		switch (type.hashCode()) {
			case -906336856:
				title = "Help";
				if (type.equals("search")) {
					title = getString(R.string.search);
				}
				break;
			case 3198785:
				title = "Help";
				if (type.equals("help")) {
					title = getString(R.string.menu_help);
				}
				break;
			case 92611469:
				title = "Help";
				if (type.equals("about")) {
					title = getString(R.string.menu_about);
				}
				break;
			default:
				title = "Help";
		}

		Intrinsics.checkNotNullExpressionValue(title, "when (infoType) {\n\t\t\t\"ab…ch)\n\t\t\telse -> \"Help\"\n\t\t}");
		// The title gets a fixed prefix before the text chosen above.
		String fullTitle = "SampleApp: ".concat(title);

		MainActivity mainActivity = (MainActivity) getActivity();
		if (mainActivity != null) {
			if (fullTitle != null) {
				mainActivity.getAppToolbar().setTitle(fullTitle);
			}

			mainActivity.getAppToolbar().setSubtitle("Example Fellowship");
		}

		WebView target = webView;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mWebView");
		}

		target.getSettings().setBuiltInZoomControls(true);
		target = webView;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mWebView");
		}

		target.getSettings().setJavaScriptEnabled(true);
		target = webView;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mWebView");
		}

		target.setWebChromeClient(new ChromeClient());
		target = webView;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mWebView");
		}

		target.setWebViewClient(new PageClient());
		target = webView;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mWebView");
		}

		target.getSettings().setDisplayZoomControls(false);
		// Only the about and help types are read from bundled assets; any other type treats
		// htmlFile as a URL and loads it directly.
		if (!Intrinsics.areEqual(getInfoType(), "about") && !Intrinsics.areEqual(getInfoType(), "help")) {
			target = webView;
			if (target == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mWebView");
			}

			String file = this.htmlFile;
			if (file == null) {
				Intrinsics.throwUninitializedPropertyAccessException("htmlFile");
			}

			target.loadUrl(file);
		} else {
			String file = this.htmlFile;
			if (file == null) {
				Intrinsics.throwUninitializedPropertyAccessException("htmlFile");
			}

			// Asset pages live under the html folder, so a file named index.html is read from
			// html/index.html.
			String content = this.loadAsset("html/".concat(file));
			if (content != null) {
				target = webView;
				if (target == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mWebView");
				}

				// The asset base URL lets relative links and images in the page resolve against
				// the app's assets.
				target.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
			}
		}

		WebViewMenuProvider menuProvider = new WebViewMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			// Tying the menu provider to the view lifecycle removes its items when this view is
			// destroyed, so a recreated view does not add them twice.
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}
	}

	/**
	 * Returns placeholder HTML when the fragment is detached or the name is null, the whole asset
	 * text otherwise.
	 */
	public final String loadAsset(String assetName) {
		Context activity = getActivity();
		if (activity == null) {
			return "<h1>NO DATA FOUND</h1>";
		}
		if (assetName == null) {
			return "<h1>NO DATA FOUND</h1>";
		}

		StringBuilder builder = new StringBuilder();
		String content = null;
		try {
			InputStream stream = activity.getAssets().open(assetName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				// readLine drops the line endings, so the page text is the lines joined with
				// nothing between them.
				builder.append(line);
			}
			content = builder.toString();
			stream.close();
			return content;
		} catch (IOException e) {
			// Unreadable asset: null is returned and nothing is shown
		}
		return content;
	}

	public final String getInfoType() {
		String infoType = this.infoType;
		if (infoType == null) {
			Intrinsics.throwUninitializedPropertyAccessException("infoType");
		}

		return infoType;
	}

	// The accessors the menu provider uses.
	public final void setInfoType(String infoType) { this.infoType = infoType; }
	public final String getHtmlFile() { return htmlFile; }
	public final void setHtmlFile(String htmlFile) { this.htmlFile = htmlFile; }

	/**
	 * Leaves progress and title handling to the default and only replaces how JavaScript alerts
	 * are shown.
	 */
	public final class ChromeClient extends WebChromeClient {

		public static final int $stable = 0;
		public static final int DEFAULT_VALUE = $stable;

		@Override
		public void onProgressChanged(WebView view, int progress) {
			Intrinsics.checkNotNullParameter(view, "view");
			super.onProgressChanged(view, progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(title, "title");
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(url, "url");
			Intrinsics.checkNotNullParameter(message, "message");
			Intrinsics.checkNotNullParameter(result, "result");
			FragmentActivity activity = WebViewFragment.this.getActivity();
			if (activity != null) {
				// The dialog cannot be cancelled, so the page's alert stays pending until the user
				// presses Ok, whose listener receives the JsResult.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Attention");
				builder.setMessage(message);
				builder.setPositiveButton("Ok", new ClearBookBookmarksOrJsAlertListener(1, result));
				builder.setCancelable(false);
				builder.create().show();
			}

			// Returning true tells the WebView the alert is handled here, so its own alert dialog
			// is not shown.
			return true;
		}
	}

	public final class PageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(url, "url");
			super.onPageFinished(view, url);
		}

		/**
		 * Loads every link into this fragment's WebView and returns true, so navigation stays
		 * inside the app instead of being passed to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(url, "url");
			view = WebViewFragment.this.webView;
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mWebView");
			}

			view.loadUrl(url);
			return true;
		}

		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(request, "request");
			Uri url = request.getUrl();
			// Only URLs with a path are loaded; the others are still reported as handled, so the
			// WebView neither loads them nor hands them off.
			if (url.getPath() != null) {
				view = WebViewFragment.this.webView;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mWebView");
				}

				String link = url.toString();
				view.loadUrl(link);
			}

			return true;
		}

	}
}
