package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public class HistoryItem {
    public int bookId;
    public final int chapter;
    public final int verse;
    public final int startOffset;
    public final int endOffset;
    public final int lineNumber;
    public final String verseName;
    public long timestamp;

    public HistoryItem(int bookId,int chapter,int verse,int startOffset,int endOffset,int lineNumber,String verseName,long timestamp){
        Intrinsics.checkNotNullParameter(verseName, "verseName");
        this.bookId = bookId;
        this.chapter = chapter;
        this.verse = verse;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.lineNumber = lineNumber;
        this.verseName = verseName;
        this.timestamp = timestamp;
    }
    /**
     * 255 covers every bit the next constructor reads, so every number is 0, verseName is "0"
     * rather than null, and bookId and timestamp are 0.
     */
    public HistoryItem(){
        this(0,0,0,0,0,null,255);
    }
    // each set bit of field replaces the matching argument with its default value
    public HistoryItem(
            final int chapter,
            final int verse,
            final int startOffset,
            final int endOffset,
            final int lineNumber,
            final String verseName,
            int field
    ){
        // bookId and timestamp are always 0 here, because no mask bit covers them. Bit 1 replaces
        // nothing.
        this(0,
                (field & 2) != 0 ? 0 : chapter,
                (field & 4) != 0 ? 0 : verse,
                (field & 8) != 0 ? 0 : startOffset,
                (field & 16) != 0 ? 0 : endOffset,
                (field & 32) != 0 ? 0 : lineNumber,
                (field&64) != 0?"0" : verseName,
                0L);
    }

}
