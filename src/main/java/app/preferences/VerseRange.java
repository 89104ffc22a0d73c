/*
 * Describes a span of verses within one book, running from a start chapter and verse to an end
 * chapter and verse.
 */
package app.preferences;

public final class VerseRange {
    public int bookId;
    public int startChapter;
    public int startVerse;
    public int endChapter;
    public int endVerse;

    /**
     * Leaves every field 0, without the end-equals-start fallback below.
     */
    public VerseRange() {
    }

    public VerseRange(int bookId, int startChapter, int startVerse, int endChapter, int endVerse) {
        this.bookId = bookId;
        this.startChapter = startChapter;
        this.startVerse = startVerse;
        // A zero end falls back to the start, so a single verse needs no end values. For example,
        // new VerseRange(1, 3, 16, 0, 0) prints "1: 3:16 -> 3:16".
        this.endChapter = endChapter != 0 ? endChapter : startChapter;
        this.endVerse = endVerse != 0 ? endVerse : startVerse;
    }

    @Override
    public final String toString() {
        return bookId + ": " + startChapter + ":" + startVerse + " -> " + endChapter + ":" + endVerse;
    }
}
