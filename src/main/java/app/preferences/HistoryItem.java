package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public class HistoryItem {
    public int id;
    public final int bibleId;
    public final int bookId;
    public final int chapterId;
    public final int verseId;
    public final int verseNum;
    public final String verseName;
    public long timestamp;

    public HistoryItem(int id,int bibleId,int bookId,int chapterId,int verseId,int verseNum,String verseName,long timestamp){
        Intrinsics.checkNotNullParameter(verseName, "verseName");
        this.id = id;
        this.bibleId = bibleId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.verseId = verseId;
        this.verseNum = verseNum;
        this.verseName = verseName;
        this.timestamp = timestamp;
    }
    /**
     * 255 covers every bit the next constructor reads, so every number is 0, verseName is "0"
     * rather than null, and id and timestamp are 0.
     */
    public HistoryItem(){
        this(0,0,0,0,0,null,255);
    }
    // each set bit of field replaces the matching argument with its default value
    public HistoryItem(
            final int bibleId,
            final int bookId,
            final int chapterId,
            final int verseId,
            final int verseNum,
            final String verseName,
            int field
    ){
        // id and timestamp are always 0 here, because no mask bit covers them. Bit 1 replaces
        // nothing.
        this(0,
                (field & 2) != 0 ? 0 : bibleId,
                (field & 4) != 0 ? 0 : bookId,
                (field & 8) != 0 ? 0 : chapterId,
                (field & 16) != 0 ? 0 : verseId,
                (field & 32) != 0 ? 0 : verseNum,
                (field&64) != 0?"0" : verseName,
                0L);
    }

}
