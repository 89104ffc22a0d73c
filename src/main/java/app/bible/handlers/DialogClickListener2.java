package app.bible.handlers;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment;
import com.fenrelix.Bible.Fragments.WebViewFragment;

/**
 * One listener for two dialogs, chosen by kind. Kind 0 casts target to BookmarkChaptersFragment,
 * and any other kind casts it to JsResult. A target of the wrong type throws ClassCastException.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                BookmarkChaptersFragment fragment = (BookmarkChaptersFragment) this.target;
                o8.i_2.e(fragment, "this$0");
                int DEFAULT_POSITION = BookmarkChaptersFragment.DEFAULT_POSITION;

                // The book id is read when the button is pressed, so it is the view model's
                // current selection, not the book shown when the dialog opened.
                int bookId = fragment.getViewModel().selectedBookId;
                fragment.getViewModel().deleteBookmarksForBook(bookId, new  BookmarkChaptersNavigateUp(fragment));
                break;
            default:
                JsResult result = (JsResult) this.target;
                int DEFAULT_VALUE = WebViewFragment.ChromeClient.DEFAULT_VALUE;
                o8.i_2.e(result, "$result");
                // Confirming answers the page's JavaScript dialog as accepted.
                result.confirm();
                break;
        }
    }

    public DialogClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
