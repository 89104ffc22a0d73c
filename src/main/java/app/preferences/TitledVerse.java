package app.preferences;

public final class TitledVerse extends Verse {
    public final String geezTitle, title;



    public TitledVerse(int bookId, int chapter, int verse, int startOffset, int endOffset, int lineNumber, String verseName, long timestamp, String title, String geezTitle) {
        super(bookId, chapter, verse, startOffset, endOffset, lineNumber, verseName, timestamp);
        o8.Intrinsics.e(verseName, "verseName");
        o8.Intrinsics.e(title, "title");
        // verseName goes through Intrinsics.e both here and in Verse. The geezTitle label reads
        // "titleGeez".
        o8.Intrinsics.e(geezTitle, "titleGeez");
        this.title = title;
        this.geezTitle = geezTitle;
    }
}
