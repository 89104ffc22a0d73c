/*
 * Holds the views of one reading-history row so they can be filled without repeated lookups.
 * Nothing here searches the layout: the constructor stores exactly the views and the int it is
 * given, and getRoot hands back the row's root layout.
 */
package app.views;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/history_layout_item, one row of the reading history. */
public final class HistoryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView date;
    public final TextView engTitle;
    public final TextView geezTitle;
    public final TextView versionName;
    public final int rootType;

    /**
     * Callers find the views themselves and must pass children of the same rootView; a mismatched
     * view would show its text in another row.
     */
    public HistoryItemBinding(ConstraintLayout rootView, TextView date, TextView engTitle, TextView geezTitle, TextView versionName, int rootType) {
        this.rootView = rootView;
        this.date = date;
        this.engTitle = engTitle;
        this.geezTitle = geezTitle;
        this.versionName = versionName;
        this.rootType = rootType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
