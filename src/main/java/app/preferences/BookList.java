/*
 * Builds the book list by reading one comma-separated resource line per book and pairing it with a
 * fixed chapter count. loadBooks walks one index range over both arrays, gives each book the id
 * index + 1, and returns a new list on each call; createBooks only forwards to it.
 */
package app.preferences;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.ArrayList;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class BookList {
    /**
     * Entry i belongs to the book with id i + 1, and the 66 entries limit the loop index to 0
     * through 65.
     */
    public static final int[] chapterCounts = {50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150, 31, 12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4, 28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22};

    public static final ArrayList<BookInfo> createBooks() { return loadBooks(); }

    public static final ArrayList<BookInfo> loadBooks() {
        ArrayList<BookInfo> books = new ArrayList<>();
        // Reads through the application instance, so that instance must already be available when
        // this runs.
        String[] booksInfoList = BibleApp.Companion.getInstance().getResources().getStringArray(R.array.books_info);
        Intrinsics.checkNotNullExpressionValue(booksInfoList, "BibleApp.instance.resour…Array(R.array.books_info)");
        int booksStart;
        int booksEnd;
        if ("".equals("ot")) {
            booksStart = 0;
            booksEnd = 39;
        } else if ("".equals("nt")) {
            booksStart = 39;
            booksEnd = 66;
        } else {
            booksStart = 0;
            booksEnd = 66;
        }
        String testament = "".toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(testament, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        for (int i = booksStart; i < booksEnd; i++) {
            String info = booksInfoList[i];
            Intrinsics.checkNotNullExpressionValue(info, "booksInfoList[i]");
            // Splits on every comma with no limit, and each line needs at least five parts or the
            // indexing below throws. For example, a line with four commas gives exactly five
            // parts.
            String[] bookInfo = kotlin.text.StringsKt.split(info, new String[]{","}, false, 0).toArray(new String[0]);
            books.add(new BookInfo(i + 1, bookInfo[0], bookInfo[1], bookInfo[2], bookInfo[3], bookInfo[4], chapterCounts[i], testament));
        }
        return books;
    }
}
