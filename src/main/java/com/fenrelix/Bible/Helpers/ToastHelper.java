package com.fenrelix.Bible.Helpers;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the reader. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A message under its title, both string resources. */
    public static void showMessage(Context context, int message, int title) {
        show(context, context.getString(title) + ": " + context.getString(message));
    }
}
