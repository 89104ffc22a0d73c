/*
 * Inflates the splash layout and holds its three text views. It does not implement ViewBinding,
 * and its root is kept as a plain View, so there is no cast on the root type.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/controller, the splash screen. */
public final class ControllerBinding {
    private final View rootView;
    public final TextView appText;
    public final TextView geezText;
    public final TextView recognitionText;

    private ControllerBinding(View rootView) {
        this.rootView = rootView;
        appText = rootView.findViewById(R.id.app_text);
        geezText = rootView.findViewById(R.id.geez_text);
        recognitionText = rootView.findViewById(R.id.recognition_text);
    }

    public View getRoot() {
        return rootView;
    }

    public static ControllerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and returned detached; the caller has to attach the root.
        return new ControllerBinding(inflater.inflate(R.layout.controller, null, false));
    }
}
