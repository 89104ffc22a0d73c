package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class TitledHistoryItem extends HistoryItem {
    public final String geezTitle, title;



    public TitledHistoryItem(int bookId, int chapter, int verse, int startOffset, int endOffset, int lineNumber, String verseName, long timestamp, String title, String geezTitle) {
        super(bookId, chapter, verse, startOffset, endOffset, lineNumber, verseName, timestamp);
        Intrinsics.checkNotNullParameter(verseName, "verseName");
        Intrinsics.checkNotNullParameter(title, "title");
        // verseName is checked both here and in HistoryItem. The geezTitle label reads
        // "titleGeez".
        Intrinsics.checkNotNullParameter(geezTitle, "titleGeez");
        this.title = title;
        this.geezTitle = geezTitle;
    }

    // A History row's fields hold its columns by position: chapter is the bibleId, startOffset
    // the chapterId, lineNumber the verseNum.
    public int getVersion() { return chapter; }
    public long getTime() { return timestamp; }
    public int getChapter() { return startOffset; }
    public String getVerseName() { return verseName; }
    public int getVerseNum() { return lineNumber; }
    public String getTitle() { return title; }
    public String getTitleGeez() { return geezTitle; }
}
