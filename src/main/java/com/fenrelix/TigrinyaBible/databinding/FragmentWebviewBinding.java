/*
 * Holds the Help and About layout's ConstraintLayout root and the WebView that shows the page. The
 * constructor stores both along with rootType, and getRoot returns the root for attaching.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_webview, the Help and About pages. */
public final class FragmentWebviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WebView webviewContent;
    public final int rootType;

    public FragmentWebviewBinding(ConstraintLayout rootView, WebView webviewContent, int rootType) {
        this.rootView = rootView;
        this.webviewContent = webviewContent;
        this.rootType = rootType;
    }

    /**
     * Returns the ConstraintLayout itself, not a plain View, so no cast is needed.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
