/*
 * Extends a history entry with the book's English and Ge'ez titles, checking both for null, and
 * exposes getters over the inherited fields for callers that use accessor names.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class TitledHistoryItem extends HistoryItem {
    public final String geezTitle, title;



    public TitledHistoryItem(int id, int bibleId, int bookId, int chapterId, int verseId, int verseNum, String verseName, long timestamp, String title, String geezTitle) {
        super(id, bibleId, bookId, chapterId, verseId, verseNum, verseName, timestamp);
        Intrinsics.checkNotNullParameter(verseName, "verseName");
        Intrinsics.checkNotNullParameter(title, "title");
        // verseName is checked both here and in HistoryItem. The geezTitle label reads
        // "titleGeez".
        Intrinsics.checkNotNullParameter(geezTitle, "titleGeez");
        this.title = title;
        this.geezTitle = geezTitle;
    }

    /**
     * getVersion returns the inherited bibleId and getTime returns timestamp, so these names
     * differ from the fields they read.
     */
    public int getVersion() { return bibleId; }
    public long getTime() { return timestamp; }
    public int getChapter() { return chapterId; }
    public String getVerseName() { return verseName; }
    public int getVerseNum() { return verseNum; }
    public String getTitle() { return title; }
    public String getTitleGeez() { return geezTitle; }
}
