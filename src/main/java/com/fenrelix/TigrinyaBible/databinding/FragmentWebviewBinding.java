package com.fenrelix.TigrinyaBible.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_webview, the Help and About pages. */
public final class FragmentWebviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WebView webviewContent;

    public FragmentWebviewBinding(ConstraintLayout rootView, WebView webviewContent) {
        this.rootView = rootView;
        this.webviewContent = webviewContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
