package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class TitledVerse extends Verse {
    public final String geezTitle, title;



    public TitledVerse(int bookId, int chapter, int verse, int startOffset, int endOffset, int lineNumber, String verseName, long timestamp, String title, String geezTitle) {
        super(bookId, chapter, verse, startOffset, endOffset, lineNumber, verseName, timestamp);
        Intrinsics.checkNotNullParameter(verseName, "verseName");
        Intrinsics.checkNotNullParameter(title, "title");
        // verseName is checked both here and in Verse. The geezTitle label reads
        // "titleGeez".
        Intrinsics.checkNotNullParameter(geezTitle, "titleGeez");
        this.title = title;
        this.geezTitle = geezTitle;
    }
}
