/*
 * Inflates the verse row layout and holds its root plus the reference and text views, found once
 * so a row can be refilled without further lookups.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/verse_item, a verse or note reference above its text. */
public final class VerseItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView reference;
    public final TextView text;

    private VerseItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        reference = rootView.findViewById(R.id.reference);
        text = rootView.findViewById(R.id.text);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VerseItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.verse_item, parent, false);
        // The cast requires verse_item's root to be a LinearLayout; any other root type throws
        // ClassCastException here, before the views are looked up.
        return new VerseItemBinding((LinearLayout) root);
    }
}
