/*
 * Describes one book: a numeric id, a name and titles in two forms plus a short title, and its
 * chapter count. The fields are final and are set once by the main constructor, which both other
 * constructors reach.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class BookInfo {
    public final int id;
    public final String name;
    public final String nameGeez;
    public final String title;
    public final String titleGeez;
    public final String titleGeezShort;
    public final int chapterCount;

    /**
     * Every one of the six string arguments must be non-null, and the first null one throws before
     * any field is assigned.
     */
    public BookInfo(int id, String name, String nameGeez, String title, String titleGeez, String titleGeezShort, int chapterCount, String testament) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(nameGeez, "nameGeez");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(titleGeez, "titleGeez");
        Intrinsics.checkNotNullParameter(titleGeezShort, "titleGeezShort");
        Intrinsics.checkNotNullParameter(testament, "testament");
        this.id = id;
        this.name = name;
        this.nameGeez = nameGeez;
        this.title = title;
        this.titleGeez = titleGeez;
        this.titleGeezShort = titleGeezShort;
        this.chapterCount = chapterCount;
    }

    // Each set bit of mask replaces the matching value with its default.
    public BookInfo(String name, int mask) {
        this(0, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : null, (mask & 8) != 0 ? "" : null, (mask & 16) != 0 ? "" : null, (mask & 32) != 0 ? "" : null, 0, (mask & 128) != 0 ? "NT" : null);
    }

    public BookInfo() {
        // Mask 255 sets every bit the masked constructor tests. Name and the four other text
        // arguments become empty, testament becomes "NT", and id and chapterCount stay 0.
        this(null, 255);
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getTitleGeez() { return titleGeez; }
}
