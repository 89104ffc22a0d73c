/*
 * Pairs a book id with two title strings, both required non-null, and all three values are fixed
 * once built.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class BookTitlePair {
    public final int id;
    public final String title;
    public final String titleGeez;

    /**
     * The argument order is title first, then id, then titleGeez.
     */
    public BookTitlePair(String title, int id, String titleGeez) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(titleGeez, "titleGeez");
        this.id = id;
        this.title = title;
        this.titleGeez = titleGeez;
    }

    public String getTitle() { return title; }
    public String getTitleGeez() { return titleGeez; }
}
