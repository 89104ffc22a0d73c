package app.preferences;

public final class Bookmark {
    public final int id;
    public int chapterId;
    public int verseId;
    public int verseNum;
    public int startVerse;
    public int endVerse;

    public Bookmark(int id, int chapterId, int verseId, int verseNum, int startVerse, int endVerse) {
        this.id = id;
        this.chapterId = chapterId;
        this.verseId = verseId;
        this.verseNum = verseNum;
        this.startVerse = startVerse;
        this.endVerse = endVerse;
    }

    // Each set bit of mask replaces the matching value with 0; the id is always 0.
    public Bookmark(int chapterId, int verseId, int verseNum, int startVerse, int endVerse, int mask, int marker) {
        this(0, (mask & 2) != 0 ? 0 : chapterId, (mask & 4) != 0 ? 0 : verseId, (mask & 8) != 0 ? 0 : verseNum, (mask & 16) != 0 ? 0 : startVerse, (mask & 32) == 0 ? endVerse : 0);
    }

    public Bookmark() {
        // Mask 63 covers bits 1 through 32, so every value is 0. Example: mask 6 zeroes only
        // chapterId and verseId.
        this(0, 0, 0, 0, 0, 63, 0);
    }
}
