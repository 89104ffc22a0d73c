package app.preferences;

public final class Bookmark {
    public final int id;
    public int bibleId;
    public int bookId;
    public int chapterId;
    public int verseNum;
    public int tagged;

    public Bookmark(int id, int bibleId, int bookId, int chapterId, int verseNum, int tagged) {
        this.id = id;
        this.bibleId = bibleId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.verseNum = verseNum;
        this.tagged = tagged;
    }

    // Each set bit of mask replaces the matching value with 0; the id is always 0.
    public Bookmark(int bibleId, int bookId, int chapterId, int verseNum, int tagged, int mask, int marker) {
        this(0, (mask & 2) != 0 ? 0 : bibleId, (mask & 4) != 0 ? 0 : bookId, (mask & 8) != 0 ? 0 : chapterId, (mask & 16) != 0 ? 0 : verseNum, (mask & 32) == 0 ? tagged : 0);
    }

    public Bookmark() {
        // Mask 63 covers bits 1 through 32, so every value is 0. Example: mask 6 zeroes only
        // bibleId and bookId.
        this(0, 0, 0, 0, 0, 63, 0);
    }
}
