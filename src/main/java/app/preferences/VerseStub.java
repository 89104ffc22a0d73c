/*
 * Identifies a verse by its ids, number and name, with a bible id and a tag that can change after
 * construction. The mask constructor fills defaults field by field, and the other constructors fix
 * the remaining values. equals, hashCode and toString cover all seven fields.
 */
package app.preferences;

import java.util.Objects;

public final class VerseStub {
    public final int verseId, bookId, chapterId, verseNum;
    /**
     * Both are part of equals and hashCode, so changing them, as setTag does, while the stub is a
     * key in a hash-based collection changes its hash.
     */
    public int bibleId, tagged;
    public final String verseName;

    public VerseStub(int verseId, int bookId, int chapterId, int verseNum, int bibleId, int tagged, String verseName) {
        this.verseId = verseId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.verseNum = verseNum;
        this.bibleId = bibleId;
        this.tagged = tagged;
        this.verseName = verseName;
    }

    // Every argument whose bit is set in mask takes its default value; tagged is always 0.
    public VerseStub(int verseId, int bookId, int chapterId, int verseNum, String verseName, int bibleId, int mask) {
        this((mask & 1) != 0 ? 0 : verseId, (mask & 2) != 0 ? 0 : bookId, (mask & 4) != 0 ? 0 : chapterId,
                (mask & 8) != 0 ? 0 : verseNum, (mask & 0x20) != 0 ? 0 : bibleId, 0, (mask & 0x10) != 0 ? "0" : verseName);
    }

    // A chapter's place, with no verse number yet.
    public VerseStub(int verseId, int bookId, int chapterId) {
        // verseNum, bibleId and tagged are 0, and verseName is "0".
        this(verseId, bookId, chapterId, 0, 0, 0, "0");
    }

    // The bookmark tag, by the name the reading screen sets it.
    public final int getTag() { return this.tagged; }
    public final void setTag(int tag) { this.tagged = tag; }

    public VerseStub() {
        // 127 sets bits 0x1 to 0x40, so every field takes its default: the ids and bibleId are 0,
        // and the null verseName is replaced by "0".
        this(0, 0, 0, 0, null, 0, 127);
    }

    @Override
    public final int hashCode() {
        int result = verseId;
        // Each field folds in as 31 times the running result plus the field, so order matters:
        // verseId 1 and bookId 2 give 33 so far.
        result = 31 * result + bookId;
        result = 31 * result + chapterId;
        result = 31 * result + verseNum;
        // verseName must be non-null here, while equals compares it with Objects.equals and
        // accepts null.
        result = 31 * result + verseName.hashCode();
        result = 31 * result + bibleId;
        result = 31 * result + tagged;
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerseStub)) return false;

        VerseStub verseStub = (VerseStub) other;
        if (verseId != verseStub.verseId) return false;
        if (bookId != verseStub.bookId) return false;
        if (chapterId != verseStub.chapterId) return false;
        if (verseNum != verseStub.verseNum) return false;
        if (!Objects.equals(verseName, verseStub.verseName)) return false;
        if (bibleId !=verseStub.bibleId) return false;

        return tagged == verseStub.tagged;
    }

    @Override
    public final String toString() {
        return "VerseStub(verseId=" + verseId + ", bookId=" + bookId + ", chapterId=" + chapterId + ", verseNum=" + verseNum + ", verseName=" + verseName + ", bibleId=" + bibleId + ", tagged=" + tagged + ")";
    }
}
