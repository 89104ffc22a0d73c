/*
 * One dialog click listener that serves two purposes, chosen by kind. With kind 0, target is a
 * bookmark chapters fragment and that fragment's book's bookmarks are deleted. With any other
 * kind, target is a WebView JsResult and is confirmed. Callers must pair kind with a target of the
 * matching type, or the cast throws ClassCastException.
 */
package app.bible.handlers;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClearBookBookmarksOrJsAlertListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 selects the bookmark branch; every other value, including negatives, falls to the
     * JsResult branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                BookmarkChaptersFragment fragment = (BookmarkChaptersFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The book shown on this screen is held in the view model's bookmarkBookId.
                int bookId = fragment.getViewModel().bookmarkBookId;
                // BookmarkChaptersNavigateUp is the completion callback, so the screen moves up a
                // step when the view model invokes it.
                fragment.getViewModel().deleteBookmarksForBook(bookId, new  BookmarkChaptersNavigateUp(fragment));
                break;
            default:
                JsResult result = (JsResult) this.target;
                Intrinsics.checkNotNullParameter(result, "$result");
                // confirm() reports to the page that its dialog was accepted, which lets the
                // page's script continue.
                result.confirm();
                break;
        }
    }

    public ClearBookBookmarksOrJsAlertListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
