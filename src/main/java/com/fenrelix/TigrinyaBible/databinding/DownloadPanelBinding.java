/*
 * Wraps the download panel in the main layout around its existing root. bind casts that root to
 * LinearLayout, and the constructor then finds the progress bar, status text and two buttons once.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/download_panel, the download panel included in activity_main. */
public final class DownloadPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final ImageButton primaryButton;
    public final ImageButton secondaryButton;

    private DownloadPanelBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The search covers only this panel's subtree. The same id elsewhere in the screen, as in
        // the content list layout, is not matched.
        progressBar = rootView.findViewById(R.id.progress_bar);
        statusText = rootView.findViewById(R.id.status_text);
        primaryButton = rootView.findViewById(R.id.primary_button);
        secondaryButton = rootView.findViewById(R.id.secondary_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here. A root that is not a LinearLayout throws ClassCastException, and a
     * child missing its id leaves its field null.
     */
    public static DownloadPanelBinding bind(View rootView) {
        return new DownloadPanelBinding((LinearLayout) rootView);
    }
}
