/*
 * Routes clicks for several list rows and a menu through one listener class: the constructor
 * stores a target object, an item and an int type, and onClick casts target and item according to
 * that type. Types 0, 1 and 2 pass the item to a callback held by the history, book-picker or
 * cross-reference adapter; any other type closes a menu popup and opens the book-selection screen
 * for the current book. The history and book-picker adapters create one instance per bound row and
 * pass themselves as the target.
 */
package app.bible;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.navigation.NavController;

import app.preferences.BookInfo;
import app.preferences.TitledHistoryItem;
import app.preferences.VerseData;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements OnClickListener {
    /**
     * Picks the branch in onClick and decides how target and item are cast, so a type that does
     * not match the stored objects throws ClassCastException on click.
     */
    public final int type;
    public final Object target;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                HistoryListAdapter historyListAdapter = (HistoryListAdapter) this.target;
                TitledHistoryItem historyItem = (TitledHistoryItem) this.item;
                Intrinsics.checkNotNullParameter(historyListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(historyItem, "$historyItem");
                historyListAdapter.onHistoryClick.invoke(historyItem);
                return;
            }
            case 1: {
                BookPickerAdapter bookPickerAdapter = (BookPickerAdapter) this.target;
                BookInfo book = (BookInfo) this.item;
                Intrinsics.checkNotNullParameter(bookPickerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(book, "$book");
                // The picker callback receives only the book's id, not the BookInfo itself.
                bookPickerAdapter.onBookPick.invoke(book.getId());
                return;
            }
            case 2: {
                CrossRefAdapter crossRefAdapter = (CrossRefAdapter) this.target;
                VerseData verseData = (VerseData) this.item;
                Intrinsics.checkNotNullParameter(crossRefAdapter, "this$0");
                Intrinsics.checkNotNullParameter(verseData, "$verse");
                crossRefAdapter.onVerseClick.invoke(verseData);
                return;
            }
            default: {
                MainActivity.BibleMenuPopup menuPopup = (MainActivity.BibleMenuPopup) this.target;
                MainActivity activity = (MainActivity) this.item;
                Intrinsics.checkNotNullParameter(menuPopup, "this$0");
                Intrinsics.checkNotNullParameter(activity, "this$1");
                // The popup is dismissed before the navigation is attempted, so it closes even
                // when the steps below fail.
                menuPopup.dismissPopup();
                try {
                    // The current book's id goes into the bookId argument so the selection screen
                    // starts from that book; if any step throws, the exception is swallowed and
                    // updateMenuState(false) is skipped.
                    int bookId = activity.getViewModel().getCurrentBook().id;
                    NavController navController = activity.navController;
                    Bundle bundle = new Bundle();
                    bundle.putInt("bookId", bookId);
                    navController.navigate(R.id.show_select_book_fragment, bundle, null);
                    activity.updateMenuState(false);
                } catch (Exception e) {
                }
                return;
            }
        }
    }

    public ActionClickListener(Object target, Object item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }
}
