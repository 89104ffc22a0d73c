/*
 * Handles a tap on a VerseAdapter verse row by toggling its selection, subject to a cap on how
 * many verses can be selected. The holder, adapter and verse are captured when the listener is
 * created. onClick reads the holder's current adapter position and checks the cap against the
 * adapter's selectedViews and selected state. It then either toggles right away or first calls
 * onVerseSelect with a callback that performs the toggle; each toggle is followed by
 * emptyCallback.
 */
package app.bible;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenrelix.Bible.BibleApp;

import app.preferences.VerseDisplay;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VerseSelectClickListener implements OnClickListener {
    public final VerseAdapter.BaseVerseHolder holder;
    public final VerseAdapter adapter;
    public final VerseDisplay verse;

    public VerseSelectClickListener(VerseAdapter.BaseVerseHolder baseVerseHolder, VerseAdapter verseAdapter, VerseDisplay verseDisplay) {
        this.holder = baseVerseHolder;
        this.adapter = verseAdapter;
        this.verse = verseDisplay;
    }

    @Override
    public final void onClick(View view) {
        VerseAdapter.BaseVerseHolder baseVerseHolder = this.holder;
        Intrinsics.checkNotNullParameter(baseVerseHolder, "$holder");

        VerseAdapter verseAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(verseAdapter, "this$0");

        VerseDisplay verseDisplay = this.verse;
        Intrinsics.checkNotNullParameter(verseDisplay, "$verse");

        Intrinsics.checkNotNullParameter(view, "view");

        // Read at click time rather than bind time, so the position follows the row if it has
        // moved in the list.
        int currentPosition = baseVerseHolder.getAdapterPosition();
        // Up to 10 verses may be selected, or 2 when bibleVersion is 3. An already-selected verse
        // passes the check even at the cap, so it can always be deselected.
        int limit = 10;
        if(BibleApp.bibleVersion == 3) {
            limit = 2;
        }

        // For example, with bibleVersion 3 and two views already selected, an unselected verse is
        // ignored but a selected one can still be toggled off.
        boolean validSelectLimit = verseAdapter.selectedViews.size() < limit || verseAdapter.selected.get(currentPosition);
        if(validSelectLimit) {
            // A verse that is not yet selected and has a negative selection index goes through
            // onVerseSelect, which controls when the toggle callback runs; otherwise the toggle
            // happens immediately.
            if(!verseAdapter.selected.get(currentPosition) && verseDisplay.getSelectionIndex() < 0) {
                // The callback captures this click's position and view; when run, it toggles that
                // position and invokes emptyCallback, and any exception is ignored.
                verseAdapter.onVerseSelect.invoke(verseDisplay, () -> {
                    if (view != null) {
                        try {
                            verseAdapter.toggleSelection(view, currentPosition, !verseAdapter.selected.get(currentPosition));
                            verseAdapter.emptyCallback.invoke();
                        } catch (Exception e) {
                        }
                    }
                    return Unit.INSTANCE;
                });
            } else {

                try {
                    verseAdapter.toggleSelection(view, currentPosition, !verseAdapter.selected.get(currentPosition));
                    verseAdapter.emptyCallback.invoke();
                } catch (Exception e) {

                }
            }

        }
    }
}
